// Stand-in for the in-app billing wrapper com.anjlab.android.iab.v3 (the fork this app uses, not served): told the
// purchases a query found and their product ids.
package com.anjlab.android.iab.v3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesQueryListener {
    void onPurchasesQueried(List<Purchase> purchases, List<String> productIds);
}
