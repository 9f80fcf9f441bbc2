// Stand-in for Mintegral's native handler (com.mbridge.msdk.out): load answers on the main thread
// with one campaign, filled when MBridgeSDKFactory.fill is true.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MBNativeHandler {
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (MBridgeSDKFactory.fill) {
                listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
            } else {
                listener.onAdLoadError("No fill");
            }
        });
    }

    public void release() {
    }
}
