/*
 * Loads one native ad through the AppLovin MAX native loader into a MaxNativeAdView built from one
 * of three layouts. load() defers requestAd through StatManager.postRunOnUiThread. requestAd
 * checks the unit id and the activity, sets up and initializes the AppLovin SDK, and creates a
 * fresh MaxNativeAdLoader. It then attaches revenue and ad listeners, picks a layout and starts
 * the load. A loaded ad replaces any previous one held in maxAd, which is destroyed first.
 * Failures, including an exception from loadAd, go through onNativeAdLoadFailed and hand
 * adsRequest back to adsLoader.loadads.
 */
package com.common.statistics.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.sdk.platform.nativead.NativeRevenueListener;
import app.ads.sdk.platform.nativead.NativeInitListener;

import app.strings.LabelResolver;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.common.statistics.R;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.L;

import java.util.Random;

public class NativeMax extends BaseNativeUtils {
    /**
     * Last ad delivered by onNativeAdLoaded, kept so it can be destroyed when it is replaced or in
     * onDestroy.
     */
    public MaxAd maxAd;
    /**
     * Replaced by a new loader on every requestAd call that gets past the early checks.
     */
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * Layout style picked in requestAd: 0, 1 or 2. It stays -1 until a request reaches layout
     * selection.
     */
    public int layoutType = -1;

    public NativeMax(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log(LabelResolver.resolveLabel(-19865501540373L));
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        Activity activity = this.activity;
        // A null activity hands the request back before any SDK call is made or any loader is
        // created.
        if (activity == null) {
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        try {
            // Setup errors are printed and ignored, and the loader below is built regardless.
            AppLovinSdk.getInstance(this.adsLoader.getContext()).setMediationProvider(LabelResolver.resolveLabel(-20037300232213L));
            AppLovinSdk.initializeSdk(this.adsLoader.getContext(), NativeInitListener.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(this.adUnitId, this.adsLoader.getContext());
        this.nativeAdLoader = maxNativeAdLoader;
        // Revenue events go to NativeRevenueListener, which receives this instance.
        maxNativeAdLoader.setRevenueListener(new NativeRevenueListener(this));
        MaxNativeAdListener maxNativeAdListener = new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoadFailed(String unitId, MaxError maxError) {
                BaseNativeUtils.setLoadFail(NativeMax.this);
                L.log("max 原生加载失败 ：" + (maxError != null ? maxError.getMessage() : null));
                NativeMax.this.adsLoader.loadads(NativeMax.this.adsRequest);
            }

            @Override
            public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd maxAd) {
                L.log("max 原生加载成功");
                if (NativeMax.this.adsRequest.getAdsCacheCallback() != null) {
                    NativeMax.this.adsRequest.getAdsCacheCallback().onLoad(NativeMax.this.tableName, NativeMax.this.adsStatus.type, NativeMax.this.adUnitId);
                }
                // The previously held ad is destroyed before the new one takes its place, so the
                // field holds one ad at a time.
                if (NativeMax.this.maxAd != null) {
                    NativeMax.this.nativeAdLoader.destroy(NativeMax.this.maxAd);
                }
                NativeMax.this.maxAd = maxAd;
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
                L.log(LabelResolver.resolveLabel(-19724767607605L));
                if (NativeMax.this.adsRequest.getAdsCallback() != null) {
                    NativeMax.this.adsRequest.getAdsCallback().onAdClicked(NativeMax.this.adsStatus, NativeMax.this.tableName, NativeMax.this.adUnitId);
                }
            }
        };
        this.nativeAdLoader.setNativeAdListener(maxNativeAdListener);
        // Layout style: fixed for type 0, otherwise chosen by AppConfig.fl_type_rate.
        int layoutId = R.layout.max_native_ad;
        if (this.adsStatus.type == PlatformType.NATIVE) {
            this.layoutType = 0;
        } else {
            // For a rate from 1 to 9, nextInt(10) draws 0–9, and style1 wins when the draw is
            // below the rate. For example, a rate of 3 takes style1 on draws 0, 1 and 2 (30%) and
            // style2 otherwise. A rate of 0 or less always gives style1, and 10 or more always
            // gives style2.
            int rate = AppConfig.fl_type_rate;
            if (rate <= 0) {
                layoutId = R.layout.max_native_ad_style1;
                this.layoutType = 1;
            } else if (rate >= 10) {
                layoutId = R.layout.max_native_ad_style2;
                this.layoutType = 2;
            } else if (new Random().nextInt(10) < AppConfig.fl_type_rate) {
                layoutId = R.layout.max_native_ad_style1;
                this.layoutType = 1;
            } else {
                layoutId = R.layout.max_native_ad_style2;
                this.layoutType = 2;
            }
        }
        // One binder, with the same seven view ids, is used for each of the three layouts.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId).setTitleTextViewId(R.id.ad_title).setBodyTextViewId(R.id.ad_body).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_icon).setMediaContentViewGroupId(R.id.ad_media).setOptionsContentViewGroupId(R.id.ad_options).setCallToActionButtonId(R.id.ad_call_to_action).build();
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(binder, this.adsLoader.getContext());
        try {
            if (this.activity != null) {
                // The placement is the activity's simple class name.
                this.nativeAdLoader.setPlacement(this.activity.getClass().getSimpleName());
            }
            this.nativeAdLoader.loadAd(maxNativeAdView);
        } catch (Exception e) {
            // A synchronous exception is routed through the same listener path with a null error,
            // so the log shows null as the message.
            maxNativeAdListener.onNativeAdLoadFailed(this.adUnitId, null);
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeMax.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The kept ad and the loader are destroyed. The loader and maxAd fields are left set.
        if (this.maxAd != null && this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy(this.maxAd);
        }
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy();
        }
    }
}
