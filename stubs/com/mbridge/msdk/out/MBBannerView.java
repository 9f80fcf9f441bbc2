// Stand-in for Mintegral's banner view (com.mbridge.msdk.out): a plain View; load answers on the
// main thread, filled (loaded, then impression) when MBridgeSDKFactory.fill is true.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MBBannerView extends View {
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (MBridgeSDKFactory.fill) {
                listener.onLoadSuccessed();
                listener.onLogImpression();
            } else {
                listener.onLoadFailed("No fill");
            }
        });
    }

    public void release() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
