package com.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.ads.adapter.AdapterApi;
import app.ads.core.AdFrequencyLimiter;
import app.ads.probe.AdSdkDetector;
import app.stats.BaseInfo;
import app.strings.LabelResolver;

import com.applovin.mediation.ads.MaxAdView;
import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.common.statistics.platform.base.BaseAdUtils;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.platform.full.FullMintegral;
import com.common.statistics.platform.full.FullMobfox;
import com.common.statistics.ui.MobfoxFullActivity;
import com.common.statistics.utils.vast.VASTData;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.SharedPreferencesUtil;
import com.common.statistics.utils.action.Action1;
import com.common.statistics.utils.callback.AdsCallback;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.SkyServer;

/** The ad waterfall through AdWaterfall.loadads, on the SDK stand-ins and the local house-ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

    private final List<String> events = new ArrayList<>();
    private View view;
    private BaseAdUtils loaded;
    private Activity activity;
    private SkyServer server;
    private static String base;

    @Before
    public void setUp() throws Exception {
        server = SkyServer.start(0, new File("stubs/server/data"));
        base = server.baseUrl();
        StatManager.getInstance().init(new HostApi());
        AdWaterfall.instance = null;
        MobileAds.fill = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unfilledNetworkFallsThroughToTheNextWhoseViewTheCallerGets() {
        MobileAds.fill = false;
        load(new AdsStatus(0, 1, "a", "admob"), new AdsStatus(9, 1, "m", "max"));
        assertTrue(view instanceof MaxAdView);
        assertEquals(9, loaded.adsStatus.name);
    }

    @Test
    public void mobileFuseNativeAdIsBoundIntoItsOwnLayout() {
        load(new AdsStatus(15, 0, "f", "mobilefuse"));
        assertEquals(1, ((FrameLayout) view.findViewById(R.id.i)).getChildCount());   // the ad's main content
    }

    @Test
    public void theAppsSdkProbeFindsMintegralWhichServesItsEntry() {
        StatManager.getInstance().init(new HostApi() {
            public AdapterApi getAdapterApi() { return new AdSdkDetector(); }
        });
        load(new AdsStatus(11, 2, "g", "mintegral"));
        assertTrue(loaded instanceof FullMintegral);
    }

    @Test
    public void fullScreenAdLoadsShowsAndReportsClosed() {
        load(new AdsStatus(9, 2, "m", "max"));
        ((BaseFullUtils) loaded).show();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events);
    }

    @Test
    public void closedFrequencyGateSkipsItsNetwork() {
        AdFrequencyLimiter.canShowBanner();
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-128665613082645L)).saveInt(AdFrequencyLimiter.bannerCountKey, 3);
        assertTrue(!AdFrequencyLimiter.canShowBanner());
        // Open, the AdMob native entry would load and keep the request; closed, the next one serves.
        load(new AdsStatus(0, 0, "a", "admob"), new AdsStatus(9, 1, "m", "max"));
        assertTrue(view instanceof MaxAdView);
    }

    @Test
    public void dailyLimitClosesBannersAndInterstitialsButNotRewarded() {
        AdFrequencyLimiter.canShowBanner();
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-135026459648021L)).saveInt(AdFrequencyLimiter.dailyCountKey, 3);
        assertTrue(!AdFrequencyLimiter.canShowBanner() && !AdFrequencyLimiter.canShowInterstitial());
        assertTrue(AdFrequencyLimiter.canShowRewarded());
    }

    @Test
    public void houseAdThatCannotBeRequestedHandsTheRequestOn() {
        // HouseAdRequests.sendReport names its URL charset by a hidden string, so the house-ad
        // request fails before it leaves; the next entry serves.
        load(new AdsStatus(3, 2, "h", "mobfox"), new AdsStatus(9, 1, "m", "max"));
        assertTrue(view instanceof MaxAdView);
    }

    @Test
    public void houseFullAdOpensItsScreenAndReportsClosed() {
        FullMobfox ad = houseFullAd();
        ad.vastData.getAd().getInLine().setAdTitle("Star Sky Plus");
        ad.show();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<MobfoxFullActivity> screen = Robolectric.buildActivity(MobfoxFullActivity.class, intent).setup();
        assertEquals("Star Sky Plus", screen.get().getTitleView().getText().toString());
        screen.get().getBtnAdClose().performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertEquals(Arrays.asList("close"), events);
    }

    @Test
    public void tappingTheHouseFullAdAfterTheAdWasDestroyedLeavesItsScreenUp() {
        FullMobfox ad = houseFullAd();
        ad.show();
        ActivityController<MobfoxFullActivity> screen = Robolectric.buildActivity(MobfoxFullActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ad.onDestroy();
        screen.get().getCtaButton().performClick();
        assertFalse(screen.get().isFinishing());
    }

    /** The house full-screen ad for "home", holding an empty VAST document. */
    private FullMobfox houseFullAd() {
        FullMobfox ad = new FullMobfox(activity, "home", "unit-h", new AdsStatus(3, 2, "h", "mobfox"),
                AdWaterfall.getInstance(activity),
                new AdsRequest(activity, "home", new ArrayList<>(), new HashMap<>(), new Callback()));
        ad.vastData = new VASTData();
        return ad;
    }

    private void load(AdsStatus... statuses) {
        Map<String, String> ids = new HashMap<>();
        for (AdsStatus s : statuses) {
            ids.put(s.adid, "unit-" + s.adid);
        }
        AdWaterfall.getInstance(activity).loadads(new AdsRequest(activity, "home", new ArrayList<>(Arrays.asList(statuses)), ids, new Callback()));
        for (int i = 0; i < 20 && loaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(events.toString(), loaded);
    }

    private class Callback implements AdsCallback {
        public void onAdLoadWithAdid(BaseAdUtils ad, View v, AdsStatus s, String sense, String adid) {
            loaded = ad;
            view = v;
            events.add("loaded");
        }
        public void onAdShow(AdsStatus s, String sense, String adid) {}
        public void onAdShowWithAdid(BaseAdUtils ad, View v, AdsStatus s, String sense, String adid) {}
        public void onAdClicked(AdsStatus s, String sense, String adid) {}
        public void onAdDismissedWithEcpm(BaseAdUtils ad, float ecpm, AdsStatus s, String sense, String adid) {}
        public void onAdClose(BaseAdUtils ad, AdsStatus s, String sense, String adid) {
            events.add("close");
        }
        public void onCustomFail(String message) {
            events.add("fail");
        }
        public void onFullAdShowed(BaseFullUtils ad, String adid, String platform) {
            events.add("showed");
        }
        public void onFullAdShowError(BaseFullUtils ad, String adid, String platform) {}
        public void onFullAdClosed(BaseFullUtils ad, String adid, String platform) {
            events.add("closed");
        }
        public void onFullAdClicked(BaseFullUtils ad, String adid, String platform) {}
        public void onFullAdRewarded(BaseFullUtils ad, String adid, String platform) {}
    }

    /** The host's side of the statistics API, as the app gives it: every SDK present, HTTP to the server. */
    private static class HostApi implements StatisticsApi, AdapterApi {
        public boolean isDebug() { return false; }
        public boolean isAdDebug() { return false; }
        public boolean isAdLocked(String requestId) { return false; }
        public BaseInfo getDataStatLearnBean(Context context) { return null; }
        public String getAndroidId(Context context) { return "android-id"; }
        public int getLimitNumber() { return 0; }
        public int getProductId() { return 0; }
        public void saveLog(String value) {}
        public void saveLog(String tableName, String type, String value) {}
        public void saveLog(String tableName, String type, String platformType, String platformName, String adid) {}
        public void saveLog(String a, String b, String c, String d, String e, String f, String g, String h, String i) {}
        public Application getApplication() { return RuntimeEnvironment.getApplication(); }
        public int getVersionCode(Context context) { return 1; }
        public void get(String url, Map<String, String> headers, Action1<InputStream> ok, Action1<Exception> onError) {
            try {
                ok.call(new URL(url.contains("://") ? url : base + url).openStream());
            } catch (Exception e) {
                onError.call(e);
            }
        }
        public void post(String url, String ext, Map<String, String> headers, Action1<InputStream> ok, Action1<Exception> onError) {}
        public String getDayLiveUrl() { return null; }
        public String getAdLogUrl() { return null; }
        public String getInmobiAppId() { return "inmobi"; }
        public String getPangleAppId() { return "pangle"; }
        public String getVungleAppId() { return "vungle"; }
        public String getAdcolonyAppId() { return "adcolony"; }
        public String getIronSourceAppKey() { return "ironsource"; }
        public String getMobileFuseAppKey() { return "mobilefuse"; }
        public int getAppIcon() { return 0; }
        public Handler getMainHandler() { return new Handler(Looper.getMainLooper()); }
        public void onAdRevenueCall(Object object) {}
        public AdapterApi getAdapterApi() { return this; }
        public boolean hasAdmob() { return true; }
        public boolean hasYahoo() { return true; }
        public boolean hasMax() { return true; }
        public boolean hasSmaato() { return true; }
        public boolean hasIronSource() { return true; }
        public boolean hasInmobi() { return true; }
        public boolean hasVungle() { return true; }
        public boolean hasMintegral() { return true; }
        public boolean hasPangle() { return true; }
        public boolean hasAdcolony() { return true; }
        public boolean hasMobileFuse() { return true; }
    }
}
