/*
 * Loads one native ad through the Pangle SDK. load() defers requestAd through
 * StatManager.postRunOnUiThread. requestAd builds a PAGConfig from the statistics API. If the SDK
 * reports a successful init, it loads the ad at once; otherwise it initializes the SDK and runs
 * itself again on success. Load errors, init failures and thrown exceptions each mark the load
 * failed and hand adsRequest back to adsLoader.loadads.
 */
package com.common.statistics.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class NativePangle extends BaseNativeUtils {
    public NativePangle(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log(LabelResolver.resolveLabel(-48908070395925L));
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        try {
            // The config is built on every call, but it is used only when init is needed.
            PAGConfig config = new PAGConfig.Builder().appId(StatManager.getInstance().getStatisticsApi().getPangleAppId()).appIcon(StatManager.getInstance().getStatisticsApi().getAppIcon()).debugLog(StatManager.getInstance().getStatisticsApi().isDebug()).build();
            if (PAGSdk.isInitSuccess()) {
                PAGNativeRequest request = new PAGNativeRequest();
                // A new, empty request object is used for each load.
                PAGNativeAd.loadAd(this.adUnitId, request, new PAGNativeAdLoadListener() {
                    public void onError(int code, String message) {
                        BaseNativeUtils.setLoadFail(NativePangle.this);
                        L.log("Pangle load failed:" + code + " = " + message);
                        NativePangle.this.adsLoader.loadads(NativePangle.this.adsRequest);
                    }

                    // The loaded PAGNativeAd is not kept; only the cache callback is told about
                    // the load.
                    public void onAdLoaded(PAGNativeAd ad) {
                        L.log(LabelResolver.resolveLabel(-48316184908885L));
                        if (NativePangle.this.adsRequest.getAdsCacheCallback() != null) {
                            NativePangle.this.adsRequest.getAdsCacheCallback().onLoad(NativePangle.this.tableName, NativePangle.this.adsStatus.type, NativePangle.this.adUnitId);
                        }
                    }
                });
            } else {
                PAGSdk.init(this.adsLoader.getContext(), config, new PAGSdk.PAGInitCallback() {
                    // An init failure marks the load failed and hands the request back to
                    // adsLoader.
                    public void fail(int code, String message) {
                        BaseNativeUtils.setLoadFail(NativePangle.this);
                        L.log("Pangle init failed:" + code + " = " + message);
                        NativePangle.this.adsLoader.loadads(NativePangle.this.adsRequest);
                    }

                    public void success() {
                        // The re-run checks isInitSuccess again before loading.
                        NativePangle.this.requestAd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseNativeUtils.setLoadFail(this);
            this.adsLoader.loadads(this.adsRequest);
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativePangle.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // No ad object is held in this class, so only the base cleanup runs.
        super.onDestroy();
    }
}
