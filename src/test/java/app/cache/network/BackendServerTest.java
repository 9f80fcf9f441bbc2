package app.cache.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseArraysResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseBannerResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseStatus;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseTabResult;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.SkyServer;

/** The backend replacement on a free local port, read through the app's network layer and beans. */
public class BackendServerTest {

    private SkyServer server;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void start() throws Exception {
        server = SkyServer.start(0, new File("stubs/server/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String token, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + token)
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void tabsAndBannersComeSortedWithTheOfflineProductLeftOut() throws Exception {
        Type tabsType = new TypeToken<ResponseArraysResult<ResponseTabResult>>() { }.getType();
        ResponseArraysResult<ResponseTabResult> tabs = new Gson().fromJson(post(SkyServer.TABS, "{}"), tabsType);
        assertEquals(200, tabs.status);
        // the expired tab is gone; the one not yet online comes with its times
        assertEquals("culture", tabs.data.get(0).tab);
        assertEquals("stars", tabs.data.get(1).tab);
        assertEquals("coming", tabs.data.get(2).tab);
        assertTrue(tabs.data.get(2).onlinetime > System.currentTimeMillis());
        assertEquals("culture-norse", tabs.data.get(0).products.get(0).uuid);
        assertEquals(1, tabs.data.get(1).products.size());
        assertEquals("stars-deep", tabs.data.get(1).products.get(0).uuid);

        Type bannersType = new TypeToken<ResponseArraysResult<ResponseBannerResult>>() { }.getType();
        ResponseArraysResult<ResponseBannerResult> banners = new Gson().fromJson(post(SkyServer.BANNERS, "{}"), bannersType);
        List<String> ids = new ArrayList<>();
        for (ResponseBannerResult banner : banners.data) {
            ids.add(banner.product.uuid);
        }
        assertEquals(List.of("stars-deep", "culture-norse", "culture-maori", "sky-plus"), ids);
    }

    @Test
    public void productZipDownloadReportsItsProgressToTheEnd() throws Exception {
        Type tabsType = new TypeToken<ResponseArraysResult<ResponseTabResult>>() { }.getType();
        ResponseArraysResult<ResponseTabResult> tabs = new Gson().fromJson(post(SkyServer.TABS, "{}"), tabsType);
        String url = tabs.data.get(1).products.get(0).productUrl;
        long size = tabs.data.get(1).products.get(0).size;
        List<Object[]> calls = new ArrayList<>();
        OkHttpClient progress = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(
            (u, read, length, done) -> calls.add(new Object[]{u, read, length, done}))).build();
        try (Response response = progress.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(size, response.body().bytes().length);
        }
        Object[] last = calls.get(calls.size() - 1);
        assertEquals(url, last[0]);
        assertEquals(size, last[1]);
        assertEquals(size, last[2]);
        assertEquals(true, last[3]);
    }

    @Test
    public void subscribeStatusUpdateIsStoredAndComesBackAsTheDevicesMessages() throws Exception {
        SubscribeMessage message = new SubscribeMessage("order-1", "plus_year", SubscribeMessage.TYPE_SUBSCRIBED, 1);
        String body = "{\"aid\":\"device-7\",\"data\":" + new Gson().toJson(Collections.singletonList(message)) + "}";
        assertEquals(200, new Gson().fromJson(post(SkyServer.SUBSCRIBE_STATUS, body), ResponseStatus.class).status);
        assertEquals(400, new Gson().fromJson(post(SkyServer.SUBSCRIBE_STATUS, "{\"aid\":\"device-7\"}"), ResponseStatus.class).status);
        assertEquals(1, server.subscribeUpdates.size());
        assertTrue(post(SkyServer.SUBSCRIBE_MESSAGES, "{\"aid\":\"device-7\"}").contains("\"uuid\":\"order-1\""));
        assertTrue(post(SkyServer.SUBSCRIBE_MESSAGES, "{\"aid\":\"other\"}").contains("\"results\":[]"));
    }
}
