// Stand-in for InMobi's banner (com.inmobi.ads): a plain View; load answers on the main thread,
// filled when InMobiSdk.fill is true.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiBanner extends View {
    private BannerAdEventListener listener;

    public enum AnimationType {
        ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS
    }

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (InMobiSdk.fill) {
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus());
            }
        });
    }

    public void destroy() {
    }
}
