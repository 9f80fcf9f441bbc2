// Stand-in for the in-app billing wrapper com.anjlab.android.iab.v3 (the fork this app uses, not served): answers unpaid.
// It posts onBillingInitialized, queries find no purchases and no product details, and subscribe and purchase
// end in onBillingError with BILLING_UNAVAILABLE. Only a test's own call to setOwnedPurchases makes it own any.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
    private static final String LOG_TAG = "iabv3";
    private static boolean debug;
    private static List<Purchase> ownedSubscriptions = new ArrayList<>();
    private static List<Purchase> ownedProducts = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBillingHandler billingHandler;
    private boolean released;

    public BillingProcessor(Context context, IBillingHandler billingHandler) {
        this.billingHandler = billingHandler;
        init(context);
    }

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** For tests only: the subscriptions and the one-time products that the queries then find. */
    public static void setOwnedPurchases(List<Purchase> subscriptions, List<Purchase> products) {
        ownedSubscriptions = new ArrayList<>(subscriptions);
        ownedProducts = new ArrayList<>(products);
    }

    /** Connects (again) and posts onBillingInitialized. */
    public void init(Context context) {
        released = false;
        handler.post(() -> {
            if (!released) {
                billingHandler.onBillingInitialized();
            }
        });
    }

    public void release() {
        released = true;
    }

    public void querySubscribe(boolean fromServer, PurchasesQueryListener listener) {
        answer(ownedSubscriptions, listener);
    }

    public void queryPurchases(boolean fromServer, PurchasesQueryListener listener) {
        answer(ownedProducts, listener);
    }

    private static void answer(List<Purchase> owned, PurchasesQueryListener listener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        List<String> productIds = new ArrayList<>();
        for (Purchase purchase : purchases) {
            productIds.addAll(purchase.getProducts());
        }
        listener.onPurchasesQueried(purchases, productIds);
    }

    public void getSubscriptionListingDetails(String productId, SkuDetailsSuccessListener listener) {
        listener.onSkuDetailsSuccess(new ArrayList<>());
    }

    public void getPurchaseListingDetails(ArrayList<String> productIds, SkuDetailsSuccessListener listener) {
        listener.onSkuDetailsSuccess(new ArrayList<>());
    }

    public void subscribe(Activity activity, String productId, String developerId, String obfuscatedProfileId) {
        fail(productId);
    }

    public void purchase(Activity activity, String productId) {
        fail(productId);
    }

    private void fail(String productId) {
        if (debug) {
            Log.d(LOG_TAG, "billing unavailable: " + productId);
        }
        handler.post(() -> billingHandler.onBillingError(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, null));
    }

    public void consumePurchase(Purchase purchase, ConsumeListener listener) {
        if (ownedProducts.remove(purchase)) {
            listener.onConsumed(purchase, purchase.getPurchaseToken());
        }
    }
}
