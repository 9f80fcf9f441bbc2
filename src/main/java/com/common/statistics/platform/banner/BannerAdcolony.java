/*
 * Loads an AdColony banner or medium rectangle for one ad slot. load posts requestAd to the host's
 * main handler. requestAd configures the SDK and asks for an ad view. The listener stores the view
 * and reports success, failure or a click to the base class, sending the matching log each time.
 * An empty ad id instead passes the request back to the loader.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.view.View;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class BannerAdcolony extends BaseBannerUtils {

    public BannerAdcolony(Activity activity, String adid, String adspace, AdsStatus adsStatus, AdsLoader loader,
                          AdsRequest adsRequest) {
        super(activity, adid, adspace, adsStatus, loader, adsRequest);
    }

    /**
     * Set only in onRequestFilled, so getAdView returns null before a fill and after onDestroy.
     */
    public AdColonyAdView adView;

    private void requestAd() {
        // With no StatisticsApi the method returns without any callback or log, so neither success
        // nor failure is reported.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-34850642436117L));
            // Passes the same request back to loader.loadads instead of loading here.
            loader.loadads(request);
            return;
        }
        try {
            // Configuration errors are printed and ignored; requestAdView below still runs.
            AdColonyAppOptions appOptions = new AdColonyAppOptions();
            appOptions.setPrivacyFrameworkRequired(LabelResolver.resolveLabel(-31135495725077L), true);
            AdColony.setAppOptions(appOptions);
            AdColony.configure(StatManager.getInstance().getStatisticsApi().getApplication(),
                    StatManager.getInstance().getStatisticsApi().getAdcolonyAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                adView = ad;
                onAdLoadSuccess();
                sendLog_LS();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // The zone detail is dropped and the base class receives null.
                onAdLoadFailed(null);
                sendLog_LF();
            }

            // An opened ad view counts as a click.
            @Override
            public void onOpened(AdColonyAdView ad) {
                onAdClicked();
                sendLog_OP();
            }
        };
        AdColony.requestAdView(adid, listener, isBanner() ? AdColonyAdSize.BANNER : AdColonyAdSize.MEDIUM_RECTANGLE);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
