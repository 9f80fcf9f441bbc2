// Stand-in for Smaato's interstitial listener (com.smaato.sdk.interstitial).
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(InterstitialRequestError error);

    void onAdError(InterstitialAd interstitialAd, InterstitialError error);

    void onAdOpened(InterstitialAd interstitialAd);

    void onAdImpression(InterstitialAd interstitialAd);

    void onAdClicked(InterstitialAd interstitialAd);

    void onAdTTLExpired(InterstitialAd interstitialAd);

    void onAdClosed(InterstitialAd interstitialAd);
}
