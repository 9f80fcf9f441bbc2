/*
 * Callback that receives the in-app and subscription SKU details lists together in one call.
 */
package app.billing.callback;

import java.util.List;

public interface SkuPairListener {

    void onItemPairs(List skuDetailsInAppList, List skuDetailsSubList);
}
