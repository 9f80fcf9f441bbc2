// Stand-in for Mintegral's interstitial handler (com.mbridge.msdk.newinterstitial.out): load answers
// on the main thread (filled when MBridgeSDKFactory.fill is true); show reports shown, then closed.
package com.mbridge.msdk.newinterstitial.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MBridgeSDKFactory.fill) {
                ready = true;
                listener.onAdLoadSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            } else {
                listener.onLoadFail(ids, "No fill");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onAdShow(ids);
        listener.onAdClose(ids, new RewardInfo());
    }
}
