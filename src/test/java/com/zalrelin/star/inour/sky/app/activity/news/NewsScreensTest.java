package com.zalrelin.star.inour.sky.app.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.SdkContext;
import app.device.settings.AppConfig2;
import app.device.settings.DateUtil;
import app.device.settings.PrefsStore;
import app.repository.impl.SubscriptionRepositoryImpl;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.news.event.EventAdapter;
import com.zalrelin.star.inour.sky.app.activity.news.event.EventFragment;
import com.zalrelin.star.inour.sky.app.activity.news.news.NewsFragment;
import com.zalrelin.star.inour.sky.app.activity.news.news.NewsPageActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.utils.NewsUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SkyServer;

/** News and events against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SkyServer server;

    @Before
    public void setUp() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        SQLiteManager.instance = null;
        // App.onCreate sets up the stats layer that the pages ask whether the user is paid
        StatManager.getInstance().statisticsApi = (StatisticsApi) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{StatisticsApi.class}, (proxy, method, args) -> method.getName().equals("getApplication")
                ? RuntimeEnvironment.getApplication() : method.getReturnType() == boolean.class ? false : null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server and points the feeds at it, as its config answer does through TranslateUpdate. */
    private void serve(File data) throws Exception {
        server = SkyServer.start(0, data);
        AppConfig2.newsFeedUrl = server.baseUrl() + "news.rss";
        AppConfig2.eventsFeedUrl = server.baseUrl() + "events.rss";
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<NewsBeans> fetchNews() throws InterruptedException {
        List<NewsBeans> out = new ArrayList<>();
        boolean[] ended = new boolean[1];
        new SubscriptionRepositoryImpl().getNews(false).subscribe(out::addAll, e -> ended[0] = true, () -> ended[0] = true);
        await(() -> ended[0]);
        return out;
    }

    @Test
    public void theFeedsFillTheNewsAndEventTabs() throws Exception {
        serve(new File("stubs/server/data"));
        MediaActivity page = Robolectric.buildActivity(MediaActivity.class, new Intent().putExtra("index", 0)).setup().get();
        NewsFragment news = (NewsFragment) page.newsFragment;
        await(() -> news.news.size() == 4);
        assertEquals("R. Vega", news.news.get(3).getAuthor());
        assertEquals(server.baseUrl() + "pictures/n1.png", news.news.get(3).getUrlToImage());
        shadowOf(Looper.getMainLooper()).idle();
        TextView firstTitle = news.recyclerView.getChildAt(0).findViewById(R.id.N2);
        assertTrue(firstTitle.getText() + " is on screen", firstTitle.isShown() && firstTitle.getGlobalVisibleRect(new Rect()));

        page.viewPager.setCurrentItem(1);
        EventFragment events = (EventFragment) page.eventFragment;
        await(() -> events.events.size() == 4);
        assertEquals("Quadrantid meteor shower", events.events.get(0).getTitle());
    }

    @Test
    public void aSecondFetchTheSameDayReadsTheTable() throws Exception {
        serve(new File("stubs/server/data"));
        List<NewsBeans> first = fetchNews();
        server.stop();
        server = null;
        List<NewsBeans> second = fetchNews();
        assertEquals(4, second.size());
        assertEquals(first.get(0).getTitle(), second.get(0).getTitle());
    }

    @Test
    public void anArticleOpensWithFiveRelatedItems() throws Exception {
        File data = tmp.newFolder();
        Files.copy(new File("stubs/server/data/config.json").toPath(), new File(data, "config.json").toPath());
        StringBuilder items = new StringBuilder("[");
        for (int i = 1; i <= 6; i++) {
            items.append(i > 1 ? "," : "").append("{\"id\":\"n").append(i).append("\",\"date\":\"2026-12-0").append(i)
                .append("\",\"title\":\"Story ").append(i).append("\",\"author\":\"A\",\"description\":\"Text\"}");
        }
        Files.write(new File(data, "news.json").toPath(), items.append("]").toString().getBytes());
        serve(data);
        NewsBeans article = fetchNews().get(0);

        NewsPageActivity page = Robolectric.buildActivity(NewsPageActivity.class,
            new Intent().putExtra("data", article).putExtra("noice", true)).setup().get();
        await(() -> page.models.size() == 5);
        assertEquals("Story 6", page.titleView.getText().toString());
    }

    @Test
    public void aStoredStoryWithoutADateListsAndOpens() throws Exception {
        PrefsStore.getInstance().putLong("key_time_update_news", DateUtil.getStartOfDay());
        NewsUtils.saveNewsBeans(new NewsBeans(null, "Undated", "A", "Text", null, "link", "", 1, DateUtil.getStartOfDay(), false));
        MediaActivity page = Robolectric.buildActivity(MediaActivity.class, new Intent().putExtra("index", 0)).setup().get();
        NewsFragment news = (NewsFragment) page.newsFragment;
        await(() -> news.news.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        news.recyclerView.getChildAt(0).findViewById(R.id.E0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsPageActivity article = Robolectric.buildActivity(NewsPageActivity.class, next).setup().get();
        assertEquals("Undated", article.titleView.getText().toString());
    }

    @Test
    public void theNewsPopupShowsAnUnreadItemAndMarksItRead() {
        NewsUtils.saveNewsBeans(new NewsBeans(null, "Moon and Mars", "", "Close pair", new Date(), "link", "", 1, 0L, false));
        BActivity popup = Robolectric.setupActivity(BActivity.class);
        assertTrue(popup.news.getHasRead());
        assertFalse(NewsUtils.hasNoShowAd());

        popup.findViewById(R.id.o1).performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(NewsPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Moon and Mars", ((NewsBeans) next.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void eventTimesReadAsNowHoursAwayOrDaysAgo() {
        long now = System.currentTimeMillis();
        List<NewsBeans> beans = new ArrayList<>();
        for (long at : new long[]{now + 10 * 60000L, now + 3 * 3600000L + 60000L, now - 2 * 86400000L - 3600000L}) {
            beans.add(new NewsBeans(null, "e", "", "d", new Date(at), "link", "", 2, 0L, false));
        }
        EventAdapter adapter = new EventAdapter(beans, RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            words.add(((TextView) holder.getView(R.id.N3)).getText() + " " + ((TextView) holder.getView(R.id.x3)).getText());
        }
        assertEquals("Now", words.get(0).split(" ")[0]);
        assertEquals(Arrays.asList("Hours away 3", "Days ago 2"), words.subList(1, 3));
    }
}
