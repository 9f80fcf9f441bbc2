// Stand-in for AppLovin MAX's native ad view (com.applovin.mediation.nativeAds): the binder's
// layout inflated into a plain FrameLayout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }
}
