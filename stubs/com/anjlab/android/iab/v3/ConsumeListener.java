// Stand-in for the in-app billing wrapper com.anjlab.android.iab.v3 (the fork this app uses, not served): told a
// consumed purchase and its token.
package com.anjlab.android.iab.v3;

import com.android.billingclient.api.Purchase;

public interface ConsumeListener {
    void onConsumed(Purchase purchase, String purchaseToken);
}
