package app.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.cache.network.RetrofitFactory;
import app.device.settings.AppConfig2;
import app.device.settings.PrefsStore;
import app.device.settings.ServerConfigUpdater;
import app.server.api.ServerListApi;
import app.services.ServiceLocator;
import app.strings.LongFormatter;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The repositories against the backend replacement server: a subscribe-status update, the config answer, no server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRepositoriesTest {

    @Before
    public void setUp() {
        AppHost.setUp();
        PrefsStore.instance = null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aSubscribeStatusUpdateReachesTheServer() throws Exception {
        // DeviceUtil stores a new id under other ids than it reads (README, "Hidden strings"): one stored where it reads
        PrefsStore.getInstance().putString(LongFormatter.toText(7137353043468911664L), "device-r1");
        SubscriptionRepositoryImpl repository = new SubscriptionRepositoryImpl();
        List<Integer> status = new ArrayList<>();
        repository.subscribe(List.of(new SubscribeMessage("order-r1", "plus_year", SubscribeMessage.TYPE_SUBSCRIBED, 1)))
            .subscribe(answer -> status.add(answer.status));
        await(() -> !status.isEmpty());
        assertEquals(200, (int) status.get(0));

        List<String> stored = new ArrayList<>();
        repository.getSubscribeMessages().subscribe(messages -> messages.forEach(m -> stored.add(m.getUuid())));
        await(() -> stored.contains("order-r1"));
    }

    @Test
    public void theConfigAnswerSetsTheFeedUrls() throws Exception {
        AppConfig2.newsFeedUrl = null;
        ServerConfigUpdater.getInstance().checkAppInfo(App.getAppContext());
        await(() -> AppConfig2.newsFeedUrl != null && !ServerConfigUpdater.getInstance().isUpdateDue());
        String base = System.getProperty("sky.server");
        assertEquals(base + "news.rss", AppConfig2.newsFeedUrl);
        assertEquals(base + "events.rss", AppConfig2.eventsFeedUrl);
    }

    @Test
    public void anUnreachableServerLeavesTheCachedData() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        PrefsStore.getInstance().putString(ServerConfigUpdater.KEY_APP_INFO, "{\"cached\":true}");
        AppConfig2.newsFeedUrl = "cached";
        ServerListApi api = ServiceLocator.getServerApi();
        // requests run on the calling thread, so both have failed when checkAppInfo returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.ServerApiHolder.api = RetrofitFactory.createService("http://127.0.0.1:" + port + "/", 15).create(ServerListApi.class);
            ServerConfigUpdater.getInstance().checkAppInfo(App.getAppContext());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ServiceLocator.ServerApiHolder.api = api;
            RxJavaPlugins.reset();
        }
        assertEquals("{\"cached\":true}", PrefsStore.getInstance().getString(ServerConfigUpdater.KEY_APP_INFO, null));
        assertEquals("cached", AppConfig2.newsFeedUrl);
        assertTrue(ServerConfigUpdater.getInstance().isUpdateDue());
    }
}
