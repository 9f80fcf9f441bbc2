package com.zalrelin.star.inour.sky.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.core.StatPreferences;
import app.device.settings.LocaleHelper;
import app.device.settings.PrefsStore;
import app.strings.LabelResolver;
import app.strings.StringTable2;
import app.util.SubscriptionStore;

import com.zalrelin.star.inour.sky.AppActivity;
import com.zalrelin.star.inour.sky.app.activity.FaqActivity;
import com.zalrelin.star.inour.sky.app.activity.FeedBackActivity;
import com.zalrelin.star.inour.sky.app.activity.LanguageActivity;
import com.zalrelin.star.inour.sky.app.activity.guide.GuideActivity;
import com.zalrelin.star.inour.sky.app.activity.guide.GuideCityActivity;
import com.zalrelin.star.inour.sky.app.activity.splash.SplashActivity;
import com.zalrelin.star.inour.sky.app.activity.start.StartActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoBActivity;
import com.zalrelin.star.inour.sky.app.views.RateV2Dialog;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start's screens: the splash's routes, the guide's city, Start, the language pick, the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void hosts() {
        AppHost.setUp();
        // a fresh install: the stat layer's store is static and other tests leave a subscription in it
        StatPreferences.getInstance();
        StatPreferences.prefs.edit().clear().commit();
        SubscriptionStore.getInstance().setSubStatus(0);
        PrefsStore.getInstance().putBoolean("KEY_IS_GO_SUBSCRIBE", false);
    }

    @Test
    public void theSplashRoutesAFirstRunToTheGuideAndLaterRunsAsTheSubscriptionDecides() throws Exception {
        PrefsStore.getInstance().putBoolean("KEY_HAS_GUIDE", false);
        assertEquals(GuideActivity.class.getName(), route(new Intent()));

        PrefsStore.getInstance().putBoolean("KEY_HAS_GUIDE", true);
        assertEquals(SubscribeVideoActivity.class.getName(), route(new Intent()));   // unpaid

        // a pro user (UserManager's test flag) goes to the sky view unless sent to subscribe
        String proFlag = LabelResolver.resolveLabel(-10927674597397L);
        StatPreferences.getInstance().putBoolean(proFlag, true);
        try {
            assertEquals(AppActivity.class.getName(), route(new Intent()));
            PrefsStore.getInstance().putBoolean("KEY_IS_GO_SUBSCRIBE", true);
            assertEquals(SubscribeVideoBActivity.class.getName(), route(new Intent()));   // a pro user's page
        } finally {
            StatPreferences.getInstance().putBoolean(proFlag, false);
        }
    }

    @Test
    public void aPushLaunchGoesToTheNotificationsTarget() throws Exception {
        // PushManager reads its target under a hidden key and prefix: their tokens here
        Intent push = new Intent().putExtra("url", "https://example.invalid/")
                .putExtra(StringTable2.decodeString(-7055526463496L), StringTable2.decodeString(-7321814435848L) + FaqActivity.class.getName());
        assertEquals(FaqActivity.class.getName(), route(push));
    }

    @Test
    public void aPickedCityReturnsToTheGuideWhichSavesIt() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.locationItem.findViewById(R.id.Q).performClick();     // "pick a city"
        Intent pick = shadowOf(guide).getNextStartedActivityForResult().intent;

        GuideCityActivity cities = Robolectric.buildActivity(GuideCityActivity.class, pick).setup().get();
        ((EditText) cities.findViewById(R.id.F0)).setText("york");
        cities.findViewById(R.id.a0).performClick();
        RecyclerView list = cities.findViewById(R.id.p2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();                           // below the letter "N"
        assertTrue(cities.isFinishing());

        shadowOf(guide).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("New York City", PrefsStore.getInstance().getString("KEY_GUIDE_CITY", null));
        assertEquals("us", PrefsStore.getInstance().getString("KEY_GUIDE_COUNTRY_CODE", null));
        assertEquals(1, guide.viewPager.getCurrentItem());
    }

    @Test
    public void startOpensTheSkyViewAndEndsTheGuide() {
        PrefsStore.getInstance().putBoolean("KEY_HAS_GUIDE", false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.d0).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsStore.getInstance().getBoolean("KEY_HAS_GUIDE", false));
    }

    @Test
    public void theLanguagePickReturnsItsCode() {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        languages.findViewById(R.id.rl_fr).performClick();
        languages.onBackPressed();
        assertEquals("fr", shadowOf(languages).getResultIntent().getStringExtra("KEY_LANGUAGE_CODE"));
    }

    @Test
    public void traditionalChineseShowsTheScreensInTaiwansLocale() {
        Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(R.id.rl_tw).performClick();
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(Locale.TAIWAN, next.getResources().getConfiguration().locale);
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void aFirstRunInHongKongTakesTaiwansLocale() {
        PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "");
        LocaleHelper.applyLocale(RuntimeEnvironment.getApplication());
        assertEquals(Locale.TAIWAN, RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void theLaunchAfterAFirstRunInHongKongKeepsTaiwansLocale() {
        PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "");
        LocaleHelper.applyLocale(RuntimeEnvironment.getApplication());
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Locale.TAIWAN, next.getResources().getConfiguration().locale);
    }

    @Test
    public void fiveStarsOpenTheStoreAndNotNowOffersFeedback() {
        Activity host = Robolectric.setupActivity(Activity.class);
        RateV2Dialog dialog = showRateDialog(host);
        dialog.rateButton.performClick();
        assertTrue(dialog.star5.isShown() && dialog.submitButton.isShown());
        dialog.star5.performClick();
        dialog.submitButton.performClick();
        dialog.googleButton.performClick();
        // AppRater sends a user who is not pro straight to the store page
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());

        dialog = showRateDialog(host);
        dialog.notNowButton.performClick();
        dialog.feedbackButton.performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static RateV2Dialog showRateDialog(Activity host) {
        RateV2Dialog.showRateDialog(false, host);
        shadowOf(Looper.getMainLooper()).idle();
        return (RateV2Dialog) host.getFragmentManager().findFragmentByTag("RateDialog");
    }

    /** Starts the launcher with the given intent and answers the screen it routes to. */
    private static String route(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Robolectric's window never reports its views visible; Lottie plays once it is
        if (splash.lottieView != null) {
            splash.lottieView.onVisibilityAggregated(true);
        }
        for (int i = 0; i < 50; i++) {
            Intent next;
            while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next.getComponent().getClassName();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);       // Lottie loads its file on a worker thread
        }
        return null;
    }
}
