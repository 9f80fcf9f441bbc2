/*
 * Base for full-screen ads, which report no view on load and are displayed later through show;
 * loadTime lets a subclass age a loaded ad.
 */
package com.common.statistics.platform.base;

import android.app.Activity;

import com.common.statistics.AdsLoader;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

public abstract class BaseFullUtils extends BaseAdUtils {

    /**
     * Milliseconds since the epoch, set by a subclass when its ad loads; zero until then.
     */
    public long loadTime;

    public BaseFullUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    public abstract void show();

}
