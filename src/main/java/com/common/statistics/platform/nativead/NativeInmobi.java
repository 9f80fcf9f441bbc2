/*
 * Loads one native ad through the InMobi SDK within the BaseNativeUtils flow. load() defers
 * requestAd through StatManager.postRunOnUiThread. requestAd works in two passes: while the SDK is
 * not initialized it calls InMobiSdk.init and, on completion, runs itself again. Once the SDK is
 * initialized, it builds an InMobiNative with event and video listeners, calls beforeLoad and then
 * load. Load failures and thrown exceptions mark the load failed and hand adsRequest back to
 * adsLoader.loadads; onDestroy destroys the held InMobiNative and then calls afterDestroy.
 */
package com.common.statistics.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class NativeInmobi extends BaseNativeUtils {
    /**
     * Assigned before load() is called, so onDestroy can destroy an ad whose load is still
     * pending. Set to null after destroy.
     */
    public InMobiNative inMobiNative;

    public NativeInmobi(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        // Returns without handing the request back to adsLoader, so with no statistics API the
        // request ends here.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log(LabelResolver.resolveLabel(-17829687042069L));
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        // The unit id must parse as a long. A non-numeric id throws, and the outer catch prints
        // it and hands the request back to adsLoader.
        try {
            if (InMobiSdk.isSDKInitialized()) {
                InMobiNative inMobiNative = new InMobiNative(this.adsLoader.getContext(), Long.parseLong(this.adUnitId), new NativeAdEventListener() {
                    // The failure is recorded and the request passed back; the status is not
                    // logged.
                    public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
                        BaseNativeUtils.setLoadFail(NativeInmobi.this);
                        NativeInmobi.this.adsLoader.loadads(NativeInmobi.this.adsRequest);
                    }

                    // Only the cache callback is notified. The loaded ad stays reachable through
                    // the inMobiNative field.
                    public void onAdLoadSucceeded(InMobiNative ad) {
                        L.log("inmobi 原生加载成功");
                        if (NativeInmobi.this.adsRequest.getAdsCacheCallback() != null) {
                            NativeInmobi.this.adsRequest.getAdsCacheCallback().onLoad(NativeInmobi.this.tableName, NativeInmobi.this.adsStatus.type, NativeInmobi.this.adUnitId);
                        }
                    }

                    // In this class, full-screen presentation is what triggers the onAdShow
                    // callback.
                    public void onAdFullScreenDidPresent(InMobiNative ad) {
                        super.onAdFullScreenDidPresent(ad);
                        L.log(LabelResolver.resolveLabel(-17751509322645L));
                        if (NativeInmobi.this.adsRequest.getAdsCallback() != null) {
                            NativeInmobi.this.adsRequest.getAdsCallback().onAdShow(NativeInmobi.this.adsStatus, NativeInmobi.this.tableName, NativeInmobi.this.adUnitId);
                        }
                    }

                    public void onAdFullScreenWillDismiss(InMobiNative ad) {
                        super.onAdFullScreenWillDismiss(ad);
                        L.log(LabelResolver.resolveLabel(-17698969715093L));
                    }

                    // Each custom parameter of the ad is copied into the map from getTextMap
                    // through String.valueOf, so a JSON number 5 becomes "5", and a key already in
                    // the map is overwritten. A key whose get throws is printed and skipped, and
                    // the loop goes on. The map is passed to onShowAdEvent even when the ad has no
                    // custom parameters.
                    public void onAdImpressed(InMobiNative ad) {
                        L.log(LabelResolver.resolveLabel(-17646930110037L));
                        Map<String, String> textMap = NativeInmobi.this.getTextMap();
                        JSONObject customParameters = ad.getCustomParameters();
                        if (customParameters != null) {
                            Iterator keys = customParameters.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                try {
                                    textMap.put(key, String.valueOf(customParameters.get(key)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        NativeInmobi.this.onShowAdEvent(textMap);
                    }

                    public void onAdClicked(InMobiNative ad, Map<Object, Object> map) {
                        L.log(LabelResolver.resolveLabel(-17585665507797L));
                        if (NativeInmobi.this.adsRequest.getAdsCallback() != null) {
                            NativeInmobi.this.adsRequest.getAdsCallback().onAdClicked(NativeInmobi.this.adsStatus, NativeInmobi.this.tableName, NativeInmobi.this.adUnitId);
                        }
                    }
                });
                this.inMobiNative = inMobiNative;
                inMobiNative.setVideoEventListener(new VideoEventListener() {
                    public void onVideoCompleted(InMobiNative ad) {
                        L.log(LabelResolver.resolveLabel(-17553235753429L));
                    }

                    public void onVideoSkipped(InMobiNative ad) {
                        L.log(LabelResolver.resolveLabel(-17513581055765L));
                    }
                });
                // beforeLoad runs after both listeners are attached and before the SDK load
                // starts.
                beforeLoad();
                this.inMobiNative.load();
                return;
            }
            // Reached only while the SDK is not initialized. A JSON put error is printed, and init
            // proceeds with whatever entries were already added.
            JSONObject params = new JSONObject();
            try {
                params.put(LabelResolver.resolveLabel(-18486817038357L), false);
                params.put(LabelResolver.resolveLabel(-18662910697493L), LabelResolver.resolveLabel(-18675795599381L));
                params.put(LabelResolver.resolveLabel(-18684385533973L), LabelResolver.resolveLabel(-18199054229525L));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The app id comes from the statistics API whose presence was checked at the top of
            // requestAd.
            InMobiSdk.init(this.adsLoader.getContext(), StatManager.getInstance().getStatisticsApi().getInmobiAppId(), params, new SdkInitializationListener() {
                // If the SDK is initialized this runs again; otherwise the request is handed back
                // to adsLoader.
                public void onInitializationComplete(Error error) {
                    if (InMobiSdk.isSDKInitialized()) {
                        // The re-run sees isSDKInitialized return true and takes the load branch,
                        // so it does not call init again.
                        NativeInmobi.this.requestAd();
                    } else {
                        NativeInmobi.this.adsLoader.loadads(NativeInmobi.this.adsRequest);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while building, loading or initializing lands here. The load is
            // marked failed before the request is handed back.
            BaseNativeUtils.setLoadFail(this);
            this.adsLoader.loadads(this.adsRequest);
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeInmobi.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check. afterDestroy runs whether or not an ad was
        // held.
        InMobiNative inMobiNative = this.inMobiNative;
        if (inMobiNative != null) {
            inMobiNative.destroy();
            this.inMobiNative = null;
        }
        afterDestroy();
    }
}
