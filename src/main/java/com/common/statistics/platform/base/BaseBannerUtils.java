/*
 * Base for ad units that hand back a view. isBanner is true only when the status type equals
 * PlatformType.BANNER, and onPause and onResume are empty hooks a subclass can override.
 */
package com.common.statistics.platform.base;

import android.app.Activity;

import com.common.statistics.AdsLoader;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

public abstract class BaseBannerUtils extends BaseAdUtils {

    public BaseBannerUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    public boolean isBanner() {
        // Reads the status type, so a null adsStatus throws here.
        return getAdsStatus().type == PlatformType.BANNER;
    }

    public void onPause() {

    }

    public void onResume() {

    }

}
