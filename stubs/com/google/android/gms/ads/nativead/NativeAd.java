// Stand-in for Google Mobile Ads' native ad (com.google.android.gms.ads.nativead).
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public void destroy() {
    }
}
