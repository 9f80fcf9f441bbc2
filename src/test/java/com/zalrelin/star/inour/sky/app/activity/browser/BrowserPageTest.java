package com.zalrelin.star.inour.sky.app.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The in-app page with App as the application. */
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
    public void aPageWithoutUrlClosesWithANotice() {
        BrowserActivity page = open("");
        assertTrue(page.isFinishing());
        assertEquals(page.getString(com.zalrelin.star.inour.sky.app.R.string.invalid_url), ShadowToast.getTextOfLatestToast());
    }
}
