// Stand-in for Smaato's banner view (com.smaato.sdk.banner.widget): a plain FrameLayout; loadAd
// answers on the main thread (loaded, then impression when SmaatoSdk.fill is true), else no ad.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.SmaatoSdk;

public class BannerView extends FrameLayout {
    private EventListener listener;

    public interface EventListener {
        void onAdLoaded(BannerView banner);

        void onAdFailedToLoad(BannerView banner, BannerError error);

        void onAdImpression(BannerView banner);

        void onAdClicked(BannerView banner);

        void onAdTTLExpired(BannerView banner);

        default void onAdUnloaded(BannerView banner) {
        }

        default void onTTLExpiring(BannerView banner) {
        }
    }

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (SmaatoSdk.fill) {
                listener.onAdLoaded(this);
                listener.onAdImpression(this);
            } else {
                listener.onAdFailedToLoad(this, BannerError.NO_AD_AVAILABLE);
            }
        });
    }

    public void destroy() {
    }
}
