// Stand-in for Smaato's interstitial error (com.smaato.sdk.interstitial).
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE, INTERNAL_ERROR
}
