/*
 * Loads one native ad through the Mintegral MBNativeHandler. load() defers requestAd through
 * StatManager.postRunOnUiThread. requestAd builds the handler's property map from the unit id,
 * creates the handler, attaches an ad listener and a tracking listener with empty methods, then
 * calls load. A load error, or any exception during setup, marks the load failed and hands
 * adsRequest back to adsLoader.loadads. onDestroy releases the handler.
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
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class NativeMintegral extends BaseNativeUtils {
    /**
     * Kept so onDestroy can release it. Replaced on each requestAd call that gets past the early
     * checks, and set to null after release.
     */
    public MBNativeHandler nativeHandler;

    public NativeMintegral(Activity activity, String tableName, String adUnitId, AdsStatus adsStatus, AdsLoader adsLoader, AdsRequest adsRequest) {
        super(activity, tableName, adUnitId, adsStatus, adsLoader, adsRequest);
    }

    private void requestAd() {
        // Returns without handing the request back to adsLoader.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            L.log(LabelResolver.resolveLabel(-21755287150613L));
            this.adsLoader.loadads(this.adsRequest);
            return;
        }
        try {
            // The map from getNativeProperties receives four more entries and is then passed to
            // the handler constructor.
            Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(LabelResolver.resolveLabel(-21815416692757L), this.adUnitId);
            nativeProperties.put(LabelResolver.resolveLabel(-21905611005973L), 1);
            nativeProperties.put(LabelResolver.resolveLabel(-21875546234901L), 720);
            nativeProperties.put(LabelResolver.resolveLabel(-21948560678933L), 480);
            nativeProperties.put(LabelResolver.resolveLabel(-21553423687701L), true);
            MBNativeHandler handler = new MBNativeHandler(nativeProperties, this.adsLoader.getContext());
            this.nativeHandler = handler;
            handler.setAdListener(new NativeListener.NativeAdListener() {
                public void onAdClick(Campaign campaign) {
                    L.log(LabelResolver.resolveLabel(-21305467014421L));
                    if (NativeMintegral.this.adsRequest.getAdsCallback() != null) {
                        NativeMintegral.this.adsRequest.getAdsCallback().onAdClicked(NativeMintegral.this.adsStatus, NativeMintegral.this.tableName, NativeMintegral.this.adUnitId);
                    }
                }

                public void onLoggingImpression(int adSourceType) {
                    L.log(LabelResolver.resolveLabel(-21251032420885L));
                }

                // Only the cache callback is notified; the campaigns list and the template value
                // are not stored.
                public void onAdLoaded(List<Campaign> campaigns, int template) {
                    L.log("Mintegral 原生加载成功");
                    if (NativeMintegral.this.adsRequest.getAdsCacheCallback() != null) {
                        NativeMintegral.this.adsRequest.getAdsCacheCallback().onLoad(NativeMintegral.this.tableName, NativeMintegral.this.adsStatus.type, NativeMintegral.this.adUnitId);
                    }
                }

                // The message is logged as given; a null message is printed as null.
                public void onAdLoadError(String message) {
                    BaseNativeUtils.setLoadFail(NativeMintegral.this);
                    L.log("Mintegral 原生加载失败 ：" + message);
                    NativeMintegral.this.adsLoader.loadads(NativeMintegral.this.adsRequest);
                }

                public void onAdFramesLoaded(List<Frame> frames) {
                }
            });
            // Every tracking method is empty, so download and redirection events are not reported.
            this.nativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                public void onDownloadFinish(Campaign campaign) {
                }

                public void onDownloadProgress(int progress) {
                }

                public void onDownloadStart(Campaign campaign) {
                }

                public void onFinishRedirection(Campaign campaign, String url) {
                }

                public void onRedirectionFailed(Campaign campaign, String url) {
                }

                public void onStartRedirection(Campaign campaign, String url) {
                }
            });
            // load is called only after both listeners are attached.
            this.nativeHandler.load();
        } catch (Exception e) {
            // Any exception from property setup, handler construction or load lands here.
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
                NativeMintegral.this.requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local, released, and then the field is set to null, so a repeated onDestroy
        // does nothing.
        MBNativeHandler handler = this.nativeHandler;
        if (handler != null) {
            handler.release();
            this.nativeHandler = null;
        }
    }
}
