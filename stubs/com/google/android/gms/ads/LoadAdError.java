// Stand-in for Google Mobile Ads' load error (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class LoadAdError {
    public int getCode() {
        return 3;
    }

    public String getMessage() {
        return "No fill";
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
