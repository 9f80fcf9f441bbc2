package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.ads.probe.AdSdkDetector;
import app.core.SdkContext;
import app.data.DialogRepository;
import app.device.settings.PrefsStore;
import app.push.PushHost;
import app.push.PushManager;
import app.strings.StringTable2;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.evtavia.fcm.R;
import com.evtavia.fcm.beans.DialogBeans;
import com.evtavia.fcm.services.PeriodicServices;
import com.evtavia.fcm.services.PeriodicWork;
import com.evtavia.fcm.ui.DialogMessageActivity;
import com.evtavia.fcm.ui.NActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ServerDialogTest {
    Application app;
    long now;

    @Before
    public void startAsAppDoes() {
        app = RuntimeEnvironment.getApplication();
        StatisticsApi api = (StatisticsApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{StatisticsApi.class}, (proxy, method, args) ->
                        method.getName().equals("getApplication") ? app
                                : method.getName().equals("getAdapterApi") ? new AdSdkDetector()
                                : method.getReturnType() == boolean.class ? false : null);
        StatManager.instance = null;
        StatManager.getInstance().init(api);
        SdkContext.getInstance().context = app;
        PrefsStore.instance = null;
        DialogRepository.instance = null;
        // dialogs are shown between 8 and 22 o'clock: run at noon local time
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(12 - utcHour + 11, 24) - 11)));
        now = System.currentTimeMillis();
    }

    void serverSends(long begin, long end, int times, int spacingHours) {
        DialogRepository.getInstance().saveDialogList(Collections.singletonList(new DialogBeans("d1", 100, 0,
                begin, end, times, spacingHours, 1, "Eclipse", "Watch it tonight", "", "action://" + NActivity.class.getName(), "OK", false)));
    }

    Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification("message", 131072);
    }

    @Test
    public void aDialogDueNowBecomesANotificationWhoseTapOpensTheDialog() {
        serverSends(now - 1000, now + TimeUnit.DAYS.toMillis(1), 1, 0);
        Robolectric.buildService(PeriodicServices.class).create().startCommand(0, 1);

        Notification notification = posted();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NActivity.class.getName(), tap.getComponent().getClassName());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
        NActivity enter = Robolectric.buildActivity(NActivity.class, tap).create().get();
        Intent open = shadowOf(enter).getNextStartedActivity();
        assertEquals(DialogMessageActivity.class.getName(), open.getComponent().getClassName());

        DialogMessageActivity dialog = Robolectric.buildActivity(DialogMessageActivity.class, open).create().get();
        assertEquals("Eclipse", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // shown once of once: the next periodic run picks nothing
        assertNull(DialogRepository.getInstance().pickDialog());
    }

    @Test
    public void attachingAHostSchedulesTheHourlyWorkAndItsBroadcastsRunIt() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zalrelin.star.inour.sky.androidx-startup");
        PushManager.getInstance().lastUpdateTime = 0;
        PushManager.getInstance().attachHost((PushHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PushHost.class}, (proxy, method, args) -> method.getName().equals("getApplication") ? app
                        : method.getReturnType() == boolean.class ? false : null));
        try {
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(PeriodicWork.class.getName()).get().size());
            serverSends(now - 1000, now + TimeUnit.DAYS.toMillis(1), 1, 0);
            app.sendBroadcast(new Intent(StringTable2.decodeString(-6587375028232L)));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(posted() != null);
        } finally {
            app.unregisterReceiver(PushManager.getInstance().receiver);
            PushManager.getInstance().host = null;
        }
    }

    @Test
    public void aDialogPastItsEndIsNotShown() {
        serverSends(now - TimeUnit.DAYS.toMillis(2), now - 1000, 1, 0);
        Robolectric.buildService(PeriodicServices.class).create().startCommand(0, 1);
        assertNull(posted());
    }

    @Test
    public void aShownDialogWaitsItsSpacingBeforeItsNextTime() {
        serverSends(now - 1000, now + TimeUnit.DAYS.toMillis(1), 2, 3);
        DialogRepository.getInstance().markDialogShown("d1");
        assertNull(DialogRepository.getInstance().pickDialog());
        serverSends(now - 1000, now + TimeUnit.DAYS.toMillis(1), 2, 0);
        assertTrue(DialogRepository.getInstance().pickDialog() != null);
    }
}
