// Stand-in for the in-app billing wrapper com.anjlab.android.iab.v3 (the fork this app uses, not served): told the
// product details a listing query found.
package com.anjlab.android.iab.v3;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface SkuDetailsSuccessListener {
    void onSkuDetailsSuccess(List<ProductDetails> skuDetailsList);
}
