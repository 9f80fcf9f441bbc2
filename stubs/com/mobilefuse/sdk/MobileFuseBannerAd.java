// Stand-in for MobileFuse's banner (com.mobilefuse.sdk): a plain FrameLayout; loadAd answers on the
// main thread (loaded, then rendered when MobileFuse.fill is true), else not filled.
package com.mobilefuse.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MobileFuseBannerAd extends FrameLayout {
    private Listener listener;

    public enum AdSize {
        BANNER_320x50, BANNER_300x250
    }

    public interface Listener extends BaseAdListener {
        void onAdExpanded();

        void onAdCollapsed();
    }

    public MobileFuseBannerAd(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (MobileFuse.fill) {
                listener.onAdLoaded();
                listener.onAdRendered();
            } else {
                listener.onAdNotFilled();
            }
        });
    }

    public void destroy() {
    }
}
