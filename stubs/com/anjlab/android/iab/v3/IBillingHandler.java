// Stand-in for the in-app billing wrapper com.anjlab.android.iab.v3 (the fork this app uses, not served): the
// callbacks of a BillingProcessor.
package com.anjlab.android.iab.v3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface IBillingHandler {
    void onProductPurchased(List<Purchase> purchases);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);

    void onBillingInitialized();

    void onBillingDisconnected();
}
