// Stand-in for the GSDK service's answer callback.
package com.thegnomom.gsdk;

public interface IResponseResult {
    void onSuccess(boolean result);

    void onFailure();
}
