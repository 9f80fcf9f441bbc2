package com.common.statistics.platform.banner;

import android.app.Activity;
import android.view.View;
import android.text.TextUtils;

import com.common.statistics.AdsLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mobilefuse.sdk.AdError;
import com.mobilefuse.sdk.MobileFuse;
import com.mobilefuse.sdk.MobileFuseBannerAd;
import com.mobilefuse.sdk.SdkInitListener;

/**
 * Loads a MobileFuse banner, or a medium rectangle when isBanner() is false.
 */
public class BannerMobileFuse extends BaseBannerUtils {

    public BannerMobileFuse(Activity activity, String senseName, String adid, AdsStatus adsStatus, AdsLoader loader,
                            AdsRequest adsRequest) {
        super(activity, senseName, adid, adsStatus, loader, adsRequest);
    }

    public MobileFuseBannerAd bannerAd;

    private void requestAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log("MobileFuse banner: no ad id");
            loader.loadads(request);
            return;
        }
        // The ad is created only once the SDK is initialised; an init failure moves on.
        if (StatManager.isMobileFuseInit) {
            createAndLoadAd();
        } else {
            MobileFuse.init(loader.getContext(), StatManager.getInstance().getStatisticsApi().getMobileFuseAppKey(), new SdkInitListener() {
                @Override
                public void onInitSuccess() {
                    StatManager.isMobileFuseInit = true;
                    createAndLoadAd();
                }

                @Override
                public void onInitError() {
                    loader.loadads(request);
                }
            });
        }
    }

    private void createAndLoadAd() {
        bannerAd = new MobileFuseBannerAd(activity, adid, isBanner() ? MobileFuseBannerAd.AdSize.BANNER_320x50 : MobileFuseBannerAd.AdSize.BANNER_300x250);
        bannerAd.setListener(new MobileFuseBannerAd.Listener() {
            @Override
            public void onAdLoaded() {
                onAdLoadSuccess();
                sendLog_LS();
            }

            @Override
            public void onAdNotFilled() {
                onAdLoadFailed(null);
                sendLog_LF();
            }

            @Override
            public void onAdRendered() {
                onAdImpressed();
                sendLog_IM();
            }

            @Override
            public void onAdClicked() {
                BannerMobileFuse.this.onAdClicked();
                sendLog_OP();
            }

            @Override
            public void onAdExpired() {
            }

            @Override
            public void onAdError(AdError adError) {
                onAdLoadFailed(adError);
                sendLog_LF();
            }

            @Override
            public void onAdExpanded() {
            }

            @Override
            public void onAdCollapsed() {
            }
        });
        bannerAd.loadAd();
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public View getAdView() {
        return bannerAd;
    }
}
