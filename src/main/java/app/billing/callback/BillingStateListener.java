/*
 * Callback for billing connection, loaded SKU details, errors with an optional cause, and
 * disconnection.
 */
package app.billing.callback;

import java.util.List;

public interface BillingStateListener {

    void onConnected();

    void onListLoaded(List skuDetails);

    void onError(int statusCode, Throwable exceptionIfAvailable);

    void onBillingServiceDisconnected();
}
