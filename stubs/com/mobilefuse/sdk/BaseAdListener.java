// Stand-in for MobileFuse's ad listener (com.mobilefuse.sdk).
package com.mobilefuse.sdk;

public interface BaseAdListener {
    void onAdLoaded();

    void onAdNotFilled();

    void onAdRendered();

    void onAdClicked();

    void onAdExpired();

    void onAdError(AdError adError);
}
