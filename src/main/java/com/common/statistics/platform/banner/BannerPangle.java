/*
 * Loads a Pangle banner through PAGBannerAd after making sure the Pangle SDK is initialised.
 * load() posts loadBanner() to the UI thread; if the SDK is ready the banner request is sent,
 * otherwise init is started with a config built from the statistics API. A loaded ad is kept in
 * bannerAd and its view is passed to the request callback. Init failure, load failure, an empty
 * adid or a thrown exception each returns the request to the loader.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.strings.LabelResolver;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class BannerPangle extends BaseBannerUtils {

    /**
     * Set only in onAdLoaded and destroyed in onDestroy; null until an ad arrives.
     */
    public PAGBannerAd bannerAd;

    public BannerPangle(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    private void loadBanner() {
        // Without a statistics API there is no app id, so nothing is attempted and the loader is
        // not called.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-632637988885L));
            loader.loadads(request);
            return;
        }
        PAGConfig config;
        try {
            // The config is built on every call but only used when init is needed; the app id,
            // icon and debug flag come from the statistics API.
            config = new PAGConfig.Builder()
                    .appId(StatManager.getInstance().getStatisticsApi().getPangleAppId())
                    .appIcon(StatManager.getInstance().getStatisticsApi().getAppIcon())
                    .debugLog(StatManager.getInstance().getStatisticsApi().isDebug())
                    .build();
            // If the SDK is not initialised yet, this call starts init and logs the outcome.
            // On success the load runs again; on failure the request goes back to the loader.
            if (PAGSdk.isInitSuccess()) {
                // The size defaults to 320x50 and switches to 300x250 when isBanner() is false.
                PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;
                if (!isBanner()) {
                    bannerSize = PAGBannerSize.BANNER_W_300_H_250;
                }
                PAGBannerRequest bannerRequest = new PAGBannerRequest(bannerSize);
                PAGBannerAd.loadAd(adid, bannerRequest, new PAGBannerAdLoadListener() {
                    @Override
                    public void onError(int code, String msg) {
                        L.log(LabelResolver.resolveLabel(-767736950037L) + msg);
                        loader.loadads(request);
                    }

                    @Override
                    public void onAdLoaded(PAGBannerAd pagBannerAd) {
                        L.log(LabelResolver.resolveLabel(-1180014630165L));
                        // The ad is stored before the callback so onDestroy() can release it even
                        // if the host never shows the view.
                        BannerPangle.this.bannerAd = pagBannerAd;
                        //获取广告view
                        View bannerView = pagBannerAd.getBannerView();
                        // Without a callback the ad stays loaded but its view is not handed
                        // anywhere.
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(BannerPangle.this, bannerView, adsStatus, senseName, adid);
                        }
                    }
                });
            } else {
                PAGSdk.init(loader.getContext(), config, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        L.log(LabelResolver.resolveLabel(-1357802273173L));
                        // load() reposts to the UI thread, so the second pass sees the initialised
                        // SDK and takes the banner branch.
                        load();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        L.log(LabelResolver.resolveLabel(-1452291553685L) + msg);
                        loader.loadads(request);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception from building the config or starting the request is treated like a load
            // failure.
            loader.loadads(request);
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(
                () -> loadBanner()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy() is called once and the field is cleared so a second onDestroy() skips it.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
