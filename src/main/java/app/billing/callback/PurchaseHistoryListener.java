/*
 * Callback for purchases mapped per SKU type, a SKU list, and a completion signal.
 */
package app.billing.callback;

import java.util.List;
import java.util.Map;

public interface PurchaseHistoryListener {


    void onResult(String skuType, Map purchasesMap);

    void onList(List skuList);

    void onComplete();
}
