package com.zalrelin.star.inour.sky.app.web.route.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserWebViewTest {
    private final List<String> commands = new ArrayList<>();

    private UserWebView page() {
        UserWebView view = new UserWebView(Robolectric.setupActivity(Activity.class), null);
        view.setOverrideUrlLoading((v, url) -> commands.add(url));
        return view;
    }

    @Test
    public void aBadUrlShowsTheErrorPage() {
        UserWebView view = page();
        view.loadUrl("http://127.0.0.1:1/missing.html");
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:1/missing.html");
        assertEquals("file:///android_asset/error/error.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aCommandTheWebViewCannotLoadStillReachesTheRouter() {
        UserWebView view = page();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onReceivedError(view, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "scheme", "scheme://common/ close");
        assertEquals("[scheme://common/close]", commands.toString());
    }

    @Test
    public void aReplyIsEscapedIntoClientCallback() {
        UserWebView view = page();
        view.clientCallback(4, true, 200, null, "{\"data\":\"a\\b\"}");
        assertEquals("javascript:clientCallback(4,true,200,\"null\",\"{\\\"data\\\":\\\"a\\\\b\\\"}\")",
                shadowOf(view).getLastLoadedUrl());
    }
}
