/*
 * Loads a Vungle banner after making sure the Vungle SDK is initialised. load() posts loadBanner()
 * to the UI thread. When the SDK is ready, it builds a muted banner config sized by isBanner(),
 * then either treats an already playable placement as loaded or asks Banners to load it. When the
 * SDK is not ready, it starts init with the app id from the statistics API. An empty adid, init
 * error, load error or thrown exception returns the request to the loader.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class BannerVungle extends BaseBannerUtils {

    /**
     * Released with destroyAd() in onDestroy() when non-null.
     */
    public VungleBanner vungleBanner;

    public BannerVungle(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    private void loadBanner() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            // Without a statistics API there is no app id, so loading stops without notifying the
            // loader.
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-31384603828245L));
            loader.loadads(request);
            return;
        }
        try {
            // If Vungle is not initialised, this call starts init and logs the result. On success
            // the load runs again; on failure the request goes back to the loader.
            if (Vungle.isInitialized()) {
                BannerAdConfig adConfig = new BannerAdConfig();
                // BANNER is the default; a non-banner slot asks for the MREC size.
                AdConfig.AdSize adSize = AdConfig.AdSize.BANNER;
                if (!isBanner()) {
                    adSize = AdConfig.AdSize.VUNGLE_MREC;
                }
                adConfig.setAdSize(adSize);
                // Banner ads are requested muted.
                adConfig.setMuted(true);
                PlayAdCallback playAdCallback = new PlayAdCallback() {
                    @Override
                    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                        L.log(LabelResolver.resolveLabel(-31927974304789L));
                    }

                    @Override
                    public void onAdEnd(String id) {
                        L.log(LabelResolver.resolveLabel(-32030053528917L));
                    }

                    @Override
                    public void onAdStart(String id) {
                        L.log(LabelResolver.resolveLabel(-32127922783829L));
                    }

                    @Override
                    public void onError(String id, VungleException exception) {
                        // A null exception is logged as null instead of throwing inside the
                        // callback.
                        L.log(LabelResolver.resolveLabel(-32178462398389L) + (exception == null ? null : exception.getMessage()));
                    }

                    @Override
                    public void onAdClick(String id) {
                        L.log(LabelResolver.resolveLabel(-32264361744309L));
                    }

                    @Override
                    public void onAdRewarded(String id) {
                        L.log(LabelResolver.resolveLabel(-32365025977013L));
                    }

                    @Override
                    public void onAdLeftApplication(String id) {
                        L.log(LabelResolver.resolveLabel(-32426540508565L));
                    }

                    @Override
                    public void creativeId(String creativeId) {
                        L.log(LabelResolver.resolveLabel(-32487881140917L));
                    }

                    @Override
                    public void onAdViewed(String id) {
                        L.log(LabelResolver.resolveLabel(-32582979716021L));
                    }
                };
                LoadAdCallback loadAdCallback = new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                        L.log(LabelResolver.resolveLabel(-32813562956725L));
                    }

                    @Override
                    public void onError(String id, VungleException cause) {
                        // The fallback is posted with runOnUiThread, which needs
                        // loader.getContext() to be an Activity; a null cause logs a fallback
                        // label in place of a message.
                        L.log(LabelResolver.resolveLabel(-32848868222101L) + (cause == null ? LabelResolver.resolveLabel(-32840278287509L) : cause.getMessage()));
                        ((Activity) loader.getContext()).runOnUiThread(() -> loader.loadads(request));
                    }
                };

                // If the placement can already play at this size, the load callback is invoked
                // directly without another load.
                if (Banners.canPlayAd(adid, adConfig.getAdSize())) {
                    loadAdCallback.onAdLoad(adid);
                } else {
                    // Otherwise the SDK loads the banner and reports through loadAdCallback.
                    Banners.loadBanner(adid, adConfig, loadAdCallback);
                }
            } else {
                Vungle.init(StatManager.getInstance().getStatisticsApi().getVungleAppId(), loader.getContext(), new InitCallback() {

                    @Override
                    public void onSuccess() {
                        L.log(LabelResolver.resolveLabel(-32888522915765L));
                        // load() reposts, so the next pass finds the SDK initialised and takes the
                        // loading branch.
                        load();
                    }

                    @Override
                    public void onError(VungleException cause) {
                        L.log(LabelResolver.resolveLabel(-32984791583093L) + cause.getMessage());
                        // Init failure returns the request to the loader so another source can be
                        // tried.
                        loader.loadads(request);
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placement) {
                        L.log(LabelResolver.resolveLabel(-33013281340597L));
                    }
                });
            }
        } catch (Exception ex) {
            // An exception from config, load or init is handled as a load failure.
            ex.printStackTrace();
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
        // destroyAd() runs only when a banner is held, and the field is nulled so repeated calls
        // skip it.
        if (vungleBanner != null) {
            vungleBanner.destroyAd();
            vungleBanner = null;
        }
    }
}
