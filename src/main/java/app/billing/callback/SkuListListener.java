/*
 * Callback that receives one list of SKU details at a time.
 */
package app.billing.callback;

import java.util.List;

public interface SkuListListener {

    void onItems(List skuDetailsList);
}
