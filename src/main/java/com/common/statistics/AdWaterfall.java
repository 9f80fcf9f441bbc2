package com.common.statistics;

import android.content.Context;
import android.text.TextUtils;

import app.ads.core.AdFrequencyLimiter;
import app.device.settings.NetworkUtils;

import app.strings.LabelResolver;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.banner.BannerAdcolony;
import com.common.statistics.platform.banner.BannerAdmob;
import com.common.statistics.platform.banner.BannerInmobi;
import com.common.statistics.platform.banner.BannerIronSource;
import com.common.statistics.platform.banner.BannerMax;
import com.common.statistics.platform.banner.BannerMintegral;
import com.common.statistics.platform.banner.BannerMobfox;
import com.common.statistics.platform.banner.BannerMobileFuse;
import com.common.statistics.platform.banner.BannerPangle;
import com.common.statistics.platform.banner.BannerSmaato;
import com.common.statistics.platform.banner.BannerVungle;
import com.common.statistics.platform.full.FullAdcolony;
import com.common.statistics.platform.full.FullAdmob;
import com.common.statistics.platform.full.FullInmobi;
import com.common.statistics.platform.full.FullIronSource;
import com.common.statistics.platform.full.FullMax;
import com.common.statistics.platform.full.FullMintegral;
import com.common.statistics.platform.full.FullMobfox;
import com.common.statistics.platform.full.FullMobileFuse;
import com.common.statistics.platform.full.FullPangle;
import com.common.statistics.platform.full.FullSmaato;
import com.common.statistics.platform.full.FullVungle;
import com.common.statistics.platform.nativead.NativeAdmob;
import com.common.statistics.platform.nativead.NativeInmobi;
import com.common.statistics.platform.nativead.NativeMax;
import com.common.statistics.platform.nativead.NativeMintegral;
import com.common.statistics.platform.nativead.NativeMobfox;
import com.common.statistics.platform.nativead.NativeMobileFuse;
import com.common.statistics.platform.nativead.NativePangle;
import com.common.statistics.platform.nativead.NativeSmaato;
import com.common.statistics.platform.nativead.NativeVerizon;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

/**
 * Works through an ad request's list of entries, one network at a time, until one starts loading
 * or the list runs out.
 */
public class AdWaterfall implements AdsLoader {
    public static AdWaterfall instance;
    public StatisticsApi statisticsApi;
    public Context context;

    public AdWaterfall(Context context) {
        this.context = context;
        statisticsApi = StatManager.getInstance().getStatisticsApi();
    }

    public static AdWaterfall getInstance(Context context) {
        if (instance == null) {
            // The context argument is not used. The instance is built from the statistics API's
            // application context, and later calls return that same instance.
            instance = new AdWaterfall(StatManager.getInstance().getStatisticsApi().getApplication());
        }
        return instance;
    }

    public final boolean isPlatformLocked(String platFormName) {
        // When there is no statistics API, no platform counts as locked.
        return statisticsApi == null ? false : statisticsApi.isAdLocked(platFormName);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each call takes the head of the request list. Every path that skips an entry calls this
     * method again, so the recursion depth grows with the list length. The recursion ends either
     * at a load that has started or at the empty-list failure.
     */
    public void loadads(AdsRequest adsRequest) {
        L.log(LabelResolver.resolveLabel(-4695677050901L));
        // The network check runs before any entry is taken, so an offline call leaves the list
        // intact.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            L.log(LabelResolver.resolveLabel(-4785871364117L));
            // The callback is optional. Without one, the failure is only logged.
            if (adsRequest.getAdsCallback() != null)
                adsRequest.getAdsCallback().onCustomFail(LabelResolver.resolveLabel(-4846000906261L));
            return;
        }

        // A null or empty list ends the chain and reports onCustomFail.
        if (adsRequest.getRequestAds() == null || adsRequest.getRequestAds().isEmpty()) {
            L.log(LabelResolver.resolveLabel(-4833116004373L));
            if (adsRequest.getAdsCallback() != null)
                adsRequest.getAdsCallback().onCustomFail(LabelResolver.resolveLabel(-4893245546517L));
            return;
        }
        AdsStatus adsStatus = adsRequest.getRequestAds().get(0);
        // The entry is removed before dispatch, so it is never tried again. The ad classes receive
        // this same request without it.
        adsRequest.getRequestAds().remove(0);
        String adInfo = adsRequest.getAdUnitId(adsStatus.adid);
        // An entry with no ad unit id is skipped without a log line.
        if (TextUtils.isEmpty(adInfo)) {
            loadads(adsRequest);
            return;
        }
        L.log(LabelResolver.resolveLabel(-4523878359061L) + adsStatus.toString());
        // Ad types: 0 and 3 are native, 1 and 5 are banner, 2 is full screen.
        if (adsStatus.name == PlatformName.ADMOB && StatManager.getInstance().isHasAdmobSDK()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                // Only name 0 checks the frequency limiter as well as the platform lock. The other
                // networks check the lock alone.
                if (AdFrequencyLimiter.canShowBanner() && !isPlatformLocked(PlatformName.getName(PlatformName.ADMOB))) {
                    // The method returns as soon as load is called and does not wait for its
                    // result.
                    new NativeAdmob(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                } else {
                    L.log(LabelResolver.resolveLabel(-4476633718805L));
                    // A blocked entry moves straight on to the next entry in the list.
                    loadads(adsRequest);
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (AdFrequencyLimiter.canShowInterstitial() && !isPlatformLocked(PlatformName.getName(PlatformName.ADMOB))) {
                    new BannerAdmob(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                } else {
                    L.log(LabelResolver.resolveLabel(-4566828032021L));
                    loadads(adsRequest);
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (AdFrequencyLimiter.canShowRewarded() && !isPlatformLocked(PlatformName.getName(PlatformName.ADMOB))) {
                    new FullAdmob(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                } else {
                    L.log(LabelResolver.resolveLabel(-5258317766677L));
                    loadads(adsRequest);
                    return;
                }
            }
        } else if (adsStatus.name == PlatformName.VERIZON_MEDIA && StatManager.getInstance().isHasYahooSDK()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                // The name passed to getName matches the branch's name value, so the lock is
                // checked per network.
                if (isPlatformLocked(PlatformName.getName(PlatformName.VERIZON_MEDIA))) {
                    L.log(LabelResolver.resolveLabel(-5339922145301L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeVerizon(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }
        } else if (adsStatus.name == PlatformName.MAX && StatManager.getInstance().isHasMax()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MAX))) {
                    L.log(LabelResolver.resolveLabel(-5421526523925L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeMax(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MAX))) {
                    L.log(LabelResolver.resolveLabel(-5434411425813L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerMax(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MAX))) {
                    L.log(LabelResolver.resolveLabel(-4949080121365L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullMax(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.SMAATO && StatManager.getInstance().isHasSmaato()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.SMAATO))) {
                    L.log(LabelResolver.resolveLabel(-5022094565397L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeSmaato(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.SMAATO))) {
                    L.log(LabelResolver.resolveLabel(-5107993911317L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerSmaato(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.SMAATO))) {
                    L.log(LabelResolver.resolveLabel(-5812368547861L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullSmaato(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.IRONSOURCE && StatManager.getInstance().isHasIronSourceSDK()) {
            if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.IRONSOURCE))) {
                    L.log(LabelResolver.resolveLabel(-5889677959189L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerIronSource(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.IRONSOURCE))) {
                    L.log(LabelResolver.resolveLabel(-5924037697557L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullIronSource(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.INMOBI && StatManager.getInstance().isHasInmobiSDK()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.INMOBI))) {
                    L.log(LabelResolver.resolveLabel(-5537490640917L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeInmobi(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.INMOBI))) {
                    L.log(LabelResolver.resolveLabel(-5623389986837L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerInmobi(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.INMOBI))) {
                    L.log(LabelResolver.resolveLabel(-5640569856021L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullInmobi(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.MINTEGRAL && StatManager.getInstance().isHasMintegralSDK()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MINTEGRAL))) {
                    L.log(LabelResolver.resolveLabel(-5717879267349L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeMintegral(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MINTEGRAL))) {
                    L.log(LabelResolver.resolveLabel(-6426548871189L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerMintegral(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MINTEGRAL))) {
                    L.log(LabelResolver.resolveLabel(-6465203576853L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullMintegral(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.PANGLE && StatManager.getInstance().isHasPangleSDK()) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.PANGLE))) {
                    L.log(LabelResolver.resolveLabel(-6546807955477L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativePangle(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.PANGLE))) {
                    L.log(LabelResolver.resolveLabel(-6151670964245L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerPangle(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.PANGLE))) {
                    L.log(LabelResolver.resolveLabel(-6237570310165L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullPangle(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.VUNGLE && StatManager.getInstance().isHasVungleSDK()) {
            if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.VUNGLE))) {
                    L.log(LabelResolver.resolveLabel(-6314879721493L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerVungle(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.VUNGLE))) {
                    L.log(LabelResolver.resolveLabel(-11279861915669L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullVungle(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.MOBFOX) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MOBFOX))) {
                    L.log(LabelResolver.resolveLabel(-11357171326997L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeMobfox(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MOBFOX))) {
                    L.log(LabelResolver.resolveLabel(-11511790149653L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerMobfox(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MOBFOX))) {
                    L.log(LabelResolver.resolveLabel(-11047933681685L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullMobfox(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.ADCOLONY && StatManager.getInstance().isHasAdcolonySDK()) {
            if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.ADCOLONY))) {
                    L.log(LabelResolver.resolveLabel(-11125243093013L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerAdcolony(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.ADCOLONY))) {
                    L.log(LabelResolver.resolveLabel(-11151012896789L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullAdcolony(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        } else if (adsStatus.name == PlatformName.MOBILE_FUSE && StatManager.getInstance().isHasMobileFuseSDK() && adsRequest.getActivity() != null) {
            if (adsStatus.type == PlatformType.NATIVE || adsStatus.type == PlatformType.NATIVE_FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MOBILE_FUSE))) {
                    L.log(LabelResolver.resolveLabel(-11855387533333L));
                    loadads(adsRequest);
                    return;
                } else {
                    new NativeMobileFuse(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.BANNER || adsStatus.type == PlatformType.MREC) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MOBILE_FUSE))) {
                    L.log(LabelResolver.resolveLabel(-11889747271701L));
                    loadads(adsRequest);
                    return;
                } else {
                    new BannerMobileFuse(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            } else if (adsStatus.type == PlatformType.FULL) {
                if (isPlatformLocked(PlatformName.getName(PlatformName.MOBILE_FUSE))) {
                    L.log(LabelResolver.resolveLabel(-12061545963541L));
                    loadads(adsRequest);
                    return;
                } else {
                    new FullMobileFuse(adsRequest.getActivity(), adsRequest.getSenseName(), adInfo, adsStatus, this, adsRequest).load();
                    return;
                }
            }

        }

        // Reached when a name is unknown, its SDK is missing, or its type has no branch, for
        // example 4, or 0 for name 4.
        L.log(LabelResolver.resolveLabel(-11606279430165L) + adsStatus.toString());

        // Moves on to the next entry, and reports the empty-list failure once none are left.
        loadads(adsRequest);
    }

}
