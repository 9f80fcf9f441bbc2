// Stand-in for Smaato's interstitial request error (com.smaato.sdk.interstitial).
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    public InterstitialError getInterstitialError() {
        return InterstitialError.NO_AD_AVAILABLE;
    }

    @Override
    public String toString() {
        return getInterstitialError().name();
    }
}
