/*
 * Hosts a page in UserWebView and bridges it to native features. The URL from the "key_url" extra
 * gets an appData JSON string and a timestamp appended before loading. Through the listener
 * interfaces the page can ask for that JSON again, refresh, close, start a subscription purchase
 * or query a price, and replies go back through clientCallback with the callback id the page
 * supplied. Overridden link loads are handed to RouterManager as commands. BillingUtils is
 * initialized in onInit and released in onDestroy.
 */
package com.zalrelin.star.inour.sky.app.activity.browser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import app.ads.core.AdCipher;
import app.util.DeviceUtil;
import app.web.RouterManager;
import app.web.data.BaseDataListener;
import app.web.page.PageCloseListener;
import app.web.page.RefreshListener;
import app.web.purchase.PurchaseListener;
import app.web.url.UrlParams;

import com.android.billingclient.api.ProductDetails;
import com.anjlab.android.iab.v3.SkuDetailsSuccessListener;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.repository.beans.BrowserConfig;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.web.route.browser.UserWebView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowserActivity extends BaseActivity implements RefreshListener, PageCloseListener, BaseDataListener, PurchaseListener {

    public UserWebView webView;
    public String url;
    public UrlParams urlBuilder;
    public BillingUtils billingUtils = new BillingUtils();

    /**
     * Premium state captured at the end of onInit. billingCallback checks it, so a user who was
     * already premium when the page opened gets no success toast and the page does not close.
     */
    public boolean isProUser;
    public Action0 onBillingRetry = () -> checkDestroyed();


    /**
     * Shows the subscribe-success toast and finishes the page only on a change from non-premium to
     * a premium plan reported by App.
     */
    public Action0 billingCallback = new Action0() {
        @Override
        public void call() {
            if (!isProUser) {
                App.getInstance();
                if (App.isPremiumPlan()) {
                    Toast.makeText(BrowserActivity.this, getResources().getString(R.string.subscribe_success), Toast
                            .LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    };

    private void checkDestroyed() {
        if (isDestroyed()) {
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set on the intent before the page is started.
     */
    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initData() {
    }

    @Override
    public void callBaseData(int callbackId) {
        if (webView != null) {
            // Sends the page's callback id back with freshly built config JSON. This is skipped
            // once onDestroy has nulled the WebView.
            webView.clientCallback(callbackId, true, 200, null, buildConfigJson());
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void refresh(String redirectUrl) {
        // A null or empty redirect reloads the URL built in onInit, including its original "t"
        // timestamp.
        if (TextUtils.isEmpty(redirectUrl)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(redirectUrl);
        }
    }

    @Override
    public void onInit() {

        try {
            // If building the URL throws, the exception is printed and url keeps whatever value it
            // held at that point, possibly the raw extra without appData.
            url = getIntent().getStringExtra("key_url");
            if (!TextUtils.isEmpty(url)) {
                urlBuilder = new UrlParams(url);
                urlBuilder.getParams().put("appData", buildConfigJson());
                // Millisecond timestamp added as the "t" parameter.
                urlBuilder.getParams().put("t", String.valueOf(System.currentTimeMillis()));
                url = urlBuilder.toUrlString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty URL shows a toast and finishes before any WebView or billing setup, so
        // webView stays null.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        webView = findViewById(R.id.web_view);
        // Every overridden load is passed to the router and reported as handled (true), so the
        // WebView does not navigate to those URLs itself.
        webView.setOverrideUrlLoading((view, url) -> handleUrlOverride(view, url));
        webView.setTitle((view, title) -> {

        });
        webView.loadUrl(url);


        // IAP init.
        billingUtils.initBilling("sub_web", "page", this, onBillingRetry, billingCallback);
        App.getInstance();
        // Read after initBilling is called.
        isProUser = App.isPremiumPlan();

    }

    private boolean handleUrlOverride(WebView view, String url) {
        RouterManager.getInstance().getRouter().executeCommand(this, url);
        return true;
    }

    public final String buildConfigJson() {
        // Gathers device and install values into a BrowserConfig with a fixed first value of 305.
        // The ip field is the AdCipher encryption of the loopback literal, not a device address.
        int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceKey = DeviceUtil.getDeviceId(App.getAppContext());
        long installDays = AppConfig.getElapsedDays();
        String ip = AdCipher.encrypt("127.0.0.1");

        String countryCode = DeviceUtil.getLocale().getCountry();
        String channel = AdCipher.encrypt(UserManager.getInstance().getBuyUserChannel());

        BrowserConfig config = new BrowserConfig(305L, deviceKey, versionCode, versionName, countryCode, ip, channel, installDays, UserManager
                .getInstance().isProUser());

        return new Gson().toJson(config);
    }

    @Override
    public void onBackPressed() {
        // 显示上一页面
        if (webView != null && webView.canGoBack() && webView.getUrl() != null && !webView.getUrl().contains("file:///")) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Nulling the field after destroy makes later callBaseData and getPrice replies skip
            // clientCallback.
            webView.destroy();
            webView = null;
        }
        billingUtils.release(this);
        super.onDestroy();
    }

    @Override
    public void purchase(String skuId) {
        // When billing is not ready yet, this starts initialization, shows a toast and returns, so
        // the page must call purchase again.
        if (!billingUtils.billingInitialized) {
            billingUtils.initBilling("sub_web", "page", this, onBillingRetry, billingCallback);
            Toast.makeText(this, "Billing System is busy, Please wait a moment.", Toast.LENGTH_SHORT).show();
            return;
        }
        billingUtils.handleCustomSub(this, skuId, "sub_web", "page", onBillingRetry, billingCallback);
    }

    @Override
    public void getPrice(int callbackId, String skuId) {

        // An empty sku id returns without replying to the page.
        if (TextUtils.isEmpty(skuId)) {
            return;
        }


        billingUtils.getPrice(this, skuId, new SkuDetailsSuccessListener() {
            @Override
            public void onSkuDetailsSuccess(List<ProductDetails> skuDetailsList) {

                if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                    return;
                }

                ProductDetails details = skuDetailsList.get(0);

                if (details == null) {
                    return;
                }

                String price = "";
                // Uses the first product and its first subscription offer.
                ProductDetails.SubscriptionOfferDetails subDetails = details.getSubscriptionOfferDetails().get(0);

                // Takes the formatted price of the first phase with a nonzero amount, so a free
                // phase is skipped. For phases of 0 and 4990000 micros, the second phase's price
                // is used. If every phase is zero, the price stays "".
                for (ProductDetails.PricingPhase phase : subDetails.getPricingPhases().getPricingPhaseList()) {
                    if (phase.getPriceAmountMicros() > 0) {
                        price = phase.getFormattedPrice();
                        break;
                    }
                }


                // The page receives a JSON object whose "data" key holds the price string.
                Map<String, Object> map = new HashMap<>();
                map.put("data", price);

                Gson gson = new Gson();
                if (webView != null) {
                    webView.clientCallback(callbackId, true, 200, null, gson.toJson(map));
                }
            }
        }, "sub_web", "page", onBillingRetry, billingCallback);

    }

}
