package com.zalrelin.star.inour.sky.app.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.activity.getplus.ProductBannerAdapter;
import com.zalrelin.star.inour.sky.app.activity.getplus.StoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The in-app page with App as the application, and the server's page that the store's subscription banner opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    private BrowserActivity open(String url) {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        Activity from = Robolectric.setupActivity(Activity.class);
        BrowserActivity.openUrl(from, url);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
    }

    private String send(BrowserActivity page, String command) {
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, command);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void aPageOpensWithItsDataAndAnswersThroughClientCallback() {
        BrowserActivity page = open("http://127.0.0.1/offer.html?from=test");
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("from=test") && loaded.contains("appData={") && loaded.contains("t="));

        String reply = send(page, "scheme://data/baseData?callbackId=1");
        assertTrue(reply, reply.startsWith("javascript:clientCallback(1,true,200,\"null\",\"{\\\"isBuyUser\\\":"));
        // a log and an unknown command get no reply; unpaid billing lists no product, so no price either
        assertEquals(reply, send(page, "scheme://common/log?eventName=open&a1=k&a2=v"));
        assertEquals(reply, send(page, "scheme://common/reload"));
        assertEquals(reply, send(page, "scheme://subscribe/getPrice?callbackId=2&subscribeId=plus_year_festival"));
        assertFalse(page.isFinishing());

        send(page, "scheme://common/close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageWhoseQueryHasAFlagWithoutValueStillGetsItsData() {
        BrowserActivity page = open("http://127.0.0.1/offer.html?from=test&flag");
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("from=test") && loaded.contains("appData={") && loaded.contains("t="));
    }

    @Test
    public void aPageWithoutUrlClosesWithANotice() {
        BrowserActivity page = open("");
        assertTrue(page.isFinishing());
        assertEquals(page.getString(com.zalrelin.star.inour.sky.app.R.string.invalid_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStoresSubscriptionBannerOpensTheServersPageWhoseCommandsTheAppAnswers() throws Exception {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        GetPlusActivity store = StoreTest.store();
        int at = 0;
        while (!"subscription".equals(store.bannerAdapter.getRealData(at).getProductType())) at++;
        ProductBannerAdapter.BannerViewHolder banner = store.bannerAdapter.onCreateViewHolder(store.banner, 0);
        store.bannerAdapter.onBindViewHolder(banner, at);
        banner.itemView.performClick();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        String address = System.getProperty("sky.server") + "pages/plus.html";
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(address + "?"));

        String html;
        try (InputStream in = new URL(address).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the page's commands in its order: log, baseData, getPrice, purchase, refresh, close
        List<String> loaded = new ArrayList<>();
        for (Matcher command = Pattern.compile("scheme://[^\"]+").matcher(html); command.find(); ) {
            loaded.add(send(page, command.group()));
        }
        assertEquals(6, loaded.size());
        assertTrue(loaded.get(1), loaded.get(1).startsWith("javascript:clientCallback(1,true,200,"));
        assertTrue(page.isFinishing());
    }
}
