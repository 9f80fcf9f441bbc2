/*
 * Loads an AdColony interstitial for adid and keeps it for show. requestAd configures the SDK with
 * the app id from the statistics API, then requests an interstitial. A filled request stores the
 * ad and reports it to the request callback with no view. An empty id, a missing activity or a
 * throwing request call sends the request back to the loader. show plays the ad only while it has
 * not expired, and onDestroy releases it.
 */
package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class FullAdcolony extends BaseFullUtils {

    public AdColonyInterstitial ad;

    public FullAdcolony(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    @Override
    public void load() {
        // requestAd is handed to StatManager's UI-thread poster instead of running in the caller's
        // frame.
        StatManager.getInstance().postRunOnUiThread(() -> {
            requestAd();
        });
    }

    private void requestAd() {
        // With no statistics API registered the attempt ends here and the loader is not advanced.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-51201582931989L));
            loader.loadads(request);
            return;
        }
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            // A configuration error is printed and the interstitial request still goes ahead.
            AdColonyAppOptions appOptions = new AdColonyAppOptions();
            appOptions.setPrivacyFrameworkRequired(LabelResolver.resolveLabel(-51377676591125L), false);
            AdColony.setAppOptions(appOptions);
            AdColony.configure(StatManager.getInstance().getStatisticsApi().getApplication(),
                    StatManager.getInstance().getStatisticsApi().getAdcolonyAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdColonyInterstitialListener adListener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    // The ad is stored before the callback, so show works even if the callback
                    // calls it at once.
                    ad = adColonyInterstitial;
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdLoadWithAdid(FullAdcolony.this, null, adsStatus, senseName, adid);
                    }
                }
            };
            try {
                AdColony.requestInterstitial(adid, adListener);
            } catch (Exception e) {
                // A synchronous failure of the request call hands the request straight back to the
                // loader.
                loader.loadads(request);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // An expired or missing ad is skipped with no callback.
        if (ad != null && !ad.isExpired()) {
            ad.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            // Clearing the field after destroy makes a later show do nothing.
            ad.destroy();
            ad = null;
        }
    }
}
