package com.zalrelin.star.inour.sky.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.ads.core.StatPreferences;
import app.device.settings.AppConfig2;
import app.device.settings.PrefsStore;
import app.strings.StringLookup;

import com.common.statistics.constant.StatConstants;
import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.AppActivity;
import com.zalrelin.star.inour.sky.Stellarium;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.activity.splash.NotificationEnterActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeansDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * App.AppEventReceiver's actions, handed to the receiver that App registers. Its filter and its
 * onReceive name the actions by different hidden ids (README), so a test hands onReceive the
 * intent itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventReceiverTest {
    App app;

    @Before
    public void setUp() {
        PrefsStore.instance = null;
        SQLiteManager.instance = null;
        StatPreferences.instance = null;
        UserManager.instance = null;
        AppHost.setUp();
        app = App.getApp();
        app.registerReceiver(app);
    }

    @Test
    public void theHourlyActionFetchesNewsAndEventsAndUploadsTheStatistics() throws Exception {
        // the server's config answer points the feeds at it, through TranslateUpdate
        AppConfig2.newsFeedUrl = System.getProperty("sky.server") + "news.rss";
        AppConfig2.eventsFeedUrl = System.getProperty("sky.server") + "events.rss";
        long now = System.currentTimeMillis();
        app.receiver.onReceive(app, new Intent(StringLookup.lookup(-3174474929422904898L)));

        NewsBeansDao news = SQLiteManager.getInstance().getNewsBeansDao();
        for (int i = 0; i < 500 && news.count() < 8; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, news.queryBuilder().where(NewsBeansDao.Properties.Type.eq(1)).count());
        assertEquals(4, news.queryBuilder().where(NewsBeansDao.Properties.Type.eq(2)).count());
        // the next upload is due 8 hours on
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong(StatConstants.TARGET_TIME_8_HOUR, 0) >= now + StatConstants.TIME_8_HOUR);
    }

    @Test
    public void theTopicActionSchedulesTheHourlyWork() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zalrelin.star.inour.sky.androidx-startup");
        app.receiver.onReceive(app, new Intent(StringLookup.lookup(-3174474787688984130L)));
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(StringLookup.lookup(-3174502034961509954L)).get().size());
    }

    @Test
    public void aPushItemsTapLeadsToTheStore() {
        // the tap of NotificationHelper.showNotification's notice (its constructor can't post it: README)
        Intent tap = new Intent(app, NotificationEnterActivity.class).putExtra("key_page", 1)
                .putExtra("KEY_COMMAND", 3).putExtra("KEY_PRODUCT", new ProductItem());
        NotificationEnterActivity enter = Robolectric.buildActivity(NotificationEnterActivity.class, tap).create().get();
        Intent sky = shadowOf(enter).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), sky.getComponent().getClassName());

        // the engine asks the bridge to follow the command once the sky view is up
        AppActivity skyView = Robolectric.buildActivity(AppActivity.class, sky).create().get();
        new Stellarium(skyView).checkStartOther();
        Intent store = shadowOf(skyView).getNextStartedActivity();
        assertEquals(GetPlusActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(3, store.getIntExtra("KEY_COMMAND", 0));
    }
}
