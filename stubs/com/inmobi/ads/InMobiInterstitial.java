// Stand-in for InMobi's interstitial (com.inmobi.ads): load answers on the main thread (filled when
// InMobiSdk.fill is true); show reports displayed, then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (InMobiSdk.fill) {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onAdDisplayed(this, new AdMetaInfo());
        listener.onAdDismissed(this);
    }
}
