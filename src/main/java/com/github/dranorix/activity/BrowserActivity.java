/*
 * Hosts a subscription web page in a UserWebView and answers the page's refresh, close, base-data
 * and purchase requests through the listener interfaces it implements. onCreate reads the target
 * URL from the intent, stamps it with the current time, loads it, and takes a HostCallback from
 * BrowserManager that handles price lookups, purchase dialogs and event logging. The subscribed
 * flag is captured at startup, so subscribeCallback closes the page only when a subscription
 * appears later. URLs the view tries to open are handed to the web router instead of being loaded
 * inside the view.
 */
package com.github.dranorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.browser.host.BrowserManager;
import app.browser.host.HostCallback;
import app.util.SubscriptionStore;

import com.github.dranorix.R;
import com.github.dranorix.route.WebRouterManager;
import com.github.dranorix.route.browser.UserWebView;
import app.web.page.PageCloseListener;
import app.web.page.RefreshListener;
import app.web.data.BaseDataListener;
import app.web.purchase.PurchaseListener;
import com.github.dranorix.route.utils.UrlEntity;
import com.github.dranorix.utils.action.MiddleAction0;
import com.github.dranorix.utils.action.MiddleAction1;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BrowserActivity extends AppCompatActivity implements RefreshListener, PageCloseListener, BaseDataListener, PurchaseListener {

    /**
     * Passed with subscribeCallback to every HostCallback call that this activity makes.
     */
    public MiddleAction0 destroyCheck = this::checkDestroyed;
    public UserWebView webView;
    public UrlEntity urlEntity;
    public String url;
    public HostCallback subscribeHelper;
    public boolean subscribed;
    public boolean buyUser;
    // Closes the page once a subscription shows up that was not there when the page opened.
    public MiddleAction0 subscribeCallback = new MiddleAction0() {
        @Override
        public void call() {
            // Compares against the state recorded in onCreate, so a user who was already
            // subscribed when the page opened is not closed here. The payment-success event is
            // logged only when buyUser is false.
            if (!subscribed && SubscriptionStore.isSubscribed()) {
                if (!buyUser) {
                    subscribeHelper.saveLog("EVENT_SUB_PAYOK");
                }
                Toast.makeText(BrowserActivity.this, "You have already subscribed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    private void checkDestroyed() {
        if (isDestroyed()) {
            return;
        }
    }

    /**
     * Always returns true, so the WebView never navigates by itself; the router decides what each
     * URL does.
     */
    private boolean shouldOverrideUrl(WebView view, String url) {
        WebRouterManager.getInstance().getWebRouter().executeCommand(BrowserActivity.this, url);
        return true;
    }

    @Override
    public void refresh(String url) {
        // A null or empty argument reloads the URL built in onCreate, which still carries the
        // timestamp from startup.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(this.url);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * The URL travels under the "key_url" extra, which onCreate reads back.
     */
    public static void start(Activity context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    @Override
    public void callBaseData(int callbackId) {
        // webView is null after onDestroy, so a late request gets no reply; the reply body is the
        // BrowserManager config serialized by Gson.
        if (webView != null) {
            webView.clientCallback(callbackId, true, 200, null, getSubscribeJson());
        }
    }

    public final String getSubscribeJson() {
        return new Gson().toJson(BrowserManager.getInstance().getConfig());
    }

    @Override
    public void getPrice(final int callbackId, String subscribeId) {
        // An empty product id sends no callback to the page at all.
        if (!TextUtils.isEmpty(subscribeId)) {
            subscribeHelper.requestPermissionThen(
                    this,
                    subscribeId,
                    new MiddleAction1<String>() {
                        @Override
                        public void call(String data) {
                            // The price string is wrapped before it goes back under the page's
                            // callbackId; for example, data "4.99" becomes {"data":"4.99"}.
                            Map<String, String> map = new HashMap<>();
                            map.put("data", data);

                            Gson gson = new Gson();
                            if (webView != null) {
                                webView.clientCallback(callbackId, true, 200, null, gson.toJson(map));
                            }
                        }
                    },
                    "sub_web",
                    "page",
                    destroyCheck,
                    subscribeCallback
            );
        }
    }

    @Override
    public void purchase(String subscribeId) {
        // The click is logged before the dialog opens, so it is recorded even if the dialog is
        // dismissed.
        subscribeHelper.saveLog("EVENT_SUB_CLICK");
        subscribeHelper.showUpdateDialog(this, subscribeId, "sub_web", "page", destroyCheck, subscribeCallback);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack() && webView.getUrl() != null && !webView.getUrl().contains("file:///")) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        try {
            // A parsing failure is only printed; url then keeps the raw extra or null, and the
            // emptiness check below decides what happens.
            url = getIntent().getStringExtra("key_url");
            if (!TextUtils.isEmpty(url)) {
                urlEntity = new UrlEntity(url);
                Map<String, String> params = urlEntity.getParams();
                // Map.put adds or replaces the "t" parameter with the current time in milliseconds
                // before the URL is rebuilt.
                params.put("t", String.valueOf(System.currentTimeMillis()));
                url = urlEntity.toURL();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a URL or a host callback there is nothing to show, so the activity closes before
        // it touches the view.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        subscribeHelper = BrowserManager.getInstance().getCallback();
        if (subscribeHelper == null) {
            finish();
            return;
        }

        // Used by subscribeCallback to skip the payment-success log.
        buyUser = BrowserManager.getInstance().getHost().isRelease();

        webView = findViewById(R.id.web_view);
        webView.setOverrideUrlLoading(this::shouldOverrideUrl);
        // Titles reported by the page are ignored.
        webView.setTitle((view, title) -> {

        });

        webView.loadUrl(url);

        subscribeHelper.showConfirm("sub_web", "page", this, destroyCheck, subscribeCallback);
        // The snapshot that subscribeCallback later compares against.
        subscribed = SubscriptionStore.isSubscribed();
        subscribeHelper.saveLog("EVENT_SUB_SHOW");
    }

    @Override
    public void onDestroy() {
        // The field is nulled so that callBaseData and price callbacks arriving after teardown
        // skip the page. openHome then runs on every destroy where a helper exists, including
        // after finish() from subscribeCallback.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (subscribeHelper != null) {
            subscribeHelper.openHome(this);
        }
        super.onDestroy();
    }
}
