// Stand-in for the GSDK service, which cannot be asked here: it always answers onFailure().
package com.thegnomom.gsdk;

import android.content.Context;

public class GSDK {

    public static void g(Context context, IResponseResult responseResult) {
        responseResult.onFailure();
    }
}
