// Stand-in for Yahoo's native placement ad (com.yahoo.ads.nativeplacement): load answers on the main
// thread, filled when YASAds.fill is true; the filled ad has no components.
package com.yahoo.ads.nativeplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.yahoo.ads.YASAds;

public class NativeAd {
    private final NativeAdListener listener;

    public interface NativeAdListener {
        void onLoaded(NativeAd nativeAd);

        void onLoadFailed(NativeAd nativeAd, String errorInfo);

        void onClicked(NativeAd nativeAd);
    }

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (YASAds.fill) {
                listener.onLoaded(this);
            } else {
                listener.onLoadFailed(this, "No fill");
            }
        });
    }

    public Object getComponent(String componentId) {
        return null;
    }

    public boolean registerContainerView(ViewGroup container) {
        return true;
    }

    public void destroy() {
    }
}
