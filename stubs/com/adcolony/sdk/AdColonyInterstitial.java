// Stand-in for AdColony's interstitial (com.adcolony.sdk): show reports opened, then closed.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        listener.onOpened(this);
        listener.onClosed(this);
        return true;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
