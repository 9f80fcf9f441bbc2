// Stand-in for Smaato's interstitial (com.smaato.sdk.interstitial): showAd reports opened,
// impression, then closed.
package com.smaato.sdk.interstitial;

import android.app.Activity;

public class InterstitialAd {
    private final EventListener listener;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public boolean isAvailableForPresentation() {
        return true;
    }

    public void showAd(Activity activity) {
        listener.onAdOpened(this);
        listener.onAdImpression(this);
        listener.onAdClosed(this);
    }
}
