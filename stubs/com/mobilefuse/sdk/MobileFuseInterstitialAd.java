// Stand-in for MobileFuse's interstitial (com.mobilefuse.sdk): loadAd answers on the main thread
// (filled when MobileFuse.fill is true); showAd reports rendered, then closed.
package com.mobilefuse.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileFuseInterstitialAd {
    private Listener listener;
    private boolean loaded;

    public interface Listener extends BaseAdListener {
        void onAdClosed();
    }

    public MobileFuseInterstitialAd(Context context, String placementId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileFuse.fill) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdNotFilled();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        listener.onAdRendered();
        listener.onAdClosed();
    }
}
