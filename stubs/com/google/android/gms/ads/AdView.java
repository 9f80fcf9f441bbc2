// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads): a plain View that
// answers loadAd on the main thread, loaded when MobileAds.fill is true, else not filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (MobileAds.fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void destroy() {
    }
}
