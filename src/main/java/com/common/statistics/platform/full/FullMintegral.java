/*
 * Loads a Mintegral interstitial for adid and shows it on demand. requestAd builds an
 * MBNewInterstitialHandler from a fixed first argument and the adid, routes its events to the
 * request callback and starts the load. A load failure, an empty id or a missing activity sends
 * the request back to the loader. No watchdog or cache is used here, so each load result acts on
 * the loader directly.
 */
package com.common.statistics.platform.full;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.LabelResolver;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class FullMintegral extends BaseFullUtils {

    public MBNewInterstitialHandler interstitialHandler;

    public FullMintegral(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> {
            requestAd();
        });
    }

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            // With no statistics API registered the attempt ends and the loader is not advanced.
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(LabelResolver.resolveLabel(-47108479098901L));
            loader.loadads(request);
            return;
        }
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            // Each call builds a new handler and replaces any earlier one held in the field.
            interstitialHandler = new MBNewInterstitialHandler(LabelResolver.resolveLabel(-47160018706453L), adid);
            interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                @Override
                public void onAdLoadSuccess(MBridgeIds mBridgeIds) {
                    // The load is reported here. The resource callbacks below are left empty, so a
                    // resource failure neither reports nor advances the loader.
                    request.getAdsCallback().onAdLoadWithAdid(FullMintegral.this, null, adsStatus, senseName, adid);
                }

                @Override
                public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                }

                @Override
                public void onLoadFail(MBridgeIds mBridgeIds, String s) {
                    // The failure message is dropped, and the same request goes back to the
                    // loader.
                    loader.loadads(request);
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    request.getAdsCallback().onFullAdShowed(FullMintegral.this, adid, adsStatus.platformName);
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String s) {
                    request.getAdsCallback().onFullAdShowError(FullMintegral.this, adid, adsStatus.platformName);
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    // The reward info passed on close is not forwarded, and onAdCloseWithIVReward
                    // is empty.
                    request.getAdsCallback().onFullAdClosed(FullMintegral.this, adid, adsStatus.platformName);
                }

                @Override
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    request.getAdsCallback().onFullAdClicked(FullMintegral.this, adid, adsStatus.platformName);
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                }
            });
            interstitialHandler.load();
        } catch (Exception e) {
            e.printStackTrace();
            // The base failure path runs with timedOut still false, since no watchdog was armed,
            // so the loader advances unless the object was destroyed.
            onAdLoadFailed(null);
        }
    }

    @Override
    public void show() {
        // Without a ready handler, show does nothing and no error callback fires.
        if (interstitialHandler != null && interstitialHandler.isReady()) {
            interstitialHandler.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped, so a later show does nothing.
        interstitialHandler = null;
    }
}
