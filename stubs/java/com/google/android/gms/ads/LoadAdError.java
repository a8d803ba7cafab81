// Stand-in for the ads SDK's load error; the stand-in ads fail to load only when a test sets noFill.
package com.google.android.gms.ads;

public class LoadAdError {
}
