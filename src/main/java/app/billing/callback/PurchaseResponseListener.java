package app.billing.callback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Receives a purchase together with its billing result.
 */
public interface PurchaseResponseListener {

    /**
     * Receives the purchase together with the billing result that reported it.
     */
    void onPurchaseResponse(Purchase purchase, BillingResult result);

}
