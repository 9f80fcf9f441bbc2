/*
 * Loads a Google Mobile Ads banner or medium rectangle. load posts requestAd to the main handler.
 * requestAd may swap in a debug id, initializes MobileAds, builds an AdView and starts a load. The
 * AdListener turns impression, click, load and failure into base-class calls, each with a matching
 * log send. Paid events go to a shared listener instance.
 */
package com.common.statistics.platform.banner;

import android.app.Activity;
import android.view.View;
import android.text.TextUtils;

import app.ads.banner.listener.BannerPaidEventListener;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class BannerAdmob extends BaseBannerUtils {

    public BannerAdmob(Activity activity, String adid, String adspace, AdsStatus adsStatus, AdsLoader loader,
                       AdsRequest adsRequest) {
        super(activity, adid, adspace, adsStatus, loader, adsRequest);
    }

    public AdView adView;

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // In ad-debug mode adid is overwritten before the empty check, so the slot's own id is
        // replaced for the life of this object.
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            adid = LabelResolver.resolveLabel(-33575037149205L);
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-33733950939157L));
            // An empty id passes the same request back to the loader.
            loader.loadads(request);
            return;
        }
        try {
            // Runs on every request; an exception is printed and the AdView is still built.
            MobileAds.initialize(loader.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView = new AdView(loader.getContext());
        adView.setAdUnitId(adid);
        adView.setAdSize(isBanner() ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
        adView.setOnPaidEventListener(BannerPaidEventListener.INSTANCE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                onAdImpressed();
                sendLog_IM();
            }

            @Override
            public void onAdClicked() {
                // Qualified with BannerAdmob.this because the listener's own no-argument
                // onAdClicked would otherwise be called, recursing into itself.
                BannerAdmob.this.onAdClicked();
                sendLog_OP();
            }

            @Override
            public void onAdLoaded() {
                onAdLoadSuccess();
                sendLog_LS();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The LoadAdError detail is dropped; the base class receives null.
                onAdLoadFailed(null);
                sendLog_LF();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    /**
     * Destroys the AdView and drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
