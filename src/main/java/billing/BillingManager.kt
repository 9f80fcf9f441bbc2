/*
 * Wraps a Google Play BillingClient to connect, launch purchase flows, query owned purchases and
 * product details, and acknowledge purchases, reporting outcomes through the BillingStateListener
 * given at construction. The client is built once with purchasesListener for purchase updates and
 * stateListener for connection events, and construction immediately starts a connection. Query
 * methods go through runWhenConnected, which runs the work only when the client is already ready;
 * otherwise it starts a connection and drops the request, so callers must ask again after
 * onConnected. Most failures funnel into notifyFailure, which uses -1 when no Play response code
 * applies, and disconnect ends the connection and clears both the client and the listener.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.billing.callback.BillingStateListener
import app.billing.callback.PurchaseResponseListener
import app.billing.callback.SkuListListener
import app.billing.callback.SkuPairListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.math.pow

/**
 * The listener is nullable and mutable so disconnect can release it; every call to it is a safe
 * call, so events that arrive after disconnect are dropped.
 */
class BillingManager(
    context: Context?,
    private var listener: BillingStateListener?
) {

    /**
     * Although the constructor accepts a nullable context, the non-null assertion here throws
     * during construction if it is null.
     */
    private val builder = BillingClient.newBuilder(context!!)
    private val purchasesListener = PurchasesListener()
    /**
     * These connection callbacks are handed to every startConnection call made by ensureConnected.
     */
    private val stateListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            // After notifying, a reconnect is scheduled starting at retry count 0, so the first
            // attempt comes after 1000 ms.
            listener?.onBillingServiceDisconnected()
            // 自动重试连接
            scheduleReconnect(0)
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                listener?.onConnected()
            } else {
                // A failed setup is reported with -1, not with the response code from
                // billingResult.
                notifyFailure(-1, null)
            }
        }
    }

    /**
     * Property initializers run in declaration order, so this must stay below builder and
     * purchasesListener; disconnect sets it to null, which is why other methods test readiness or
     * assert non-null.
     */
    private var billingClient: BillingClient? = builder.setListener(purchasesListener)
        .enablePendingPurchases()
        .build()

    /**
     * The init block runs after the initializers above, so billingClient already exists when the
     * connection is started.
     */
    init {
        initConnection(context)
    }

    fun initConnection(context: Context?) {
        // Connecting is asynchronous: the result arrives later through stateListener, not through
        // this call.
        if (!isBillingInitialized()) {
            if (!ensureConnected()) return
        }
    }

    fun isBillingInitialized(): Boolean {
        val client = billingClient
        return client != null && client.isReady
    }

    fun launchSubscriptionFlow(activity: Activity, productDetails: ProductDetails) {
        launchBillingFlow(activity, productDetails, BillingClient.ProductType.SUBS)
    }

    fun launchInAppFlow(activity: Activity, productDetails: ProductDetails) {
        launchBillingFlow(activity, productDetails, BillingClient.ProductType.INAPP)
    }

    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails?, type: String?) {
        // These cases return without reporting anything to the listener; type is only checked for
        // emptiness, while the product's own type decides whether an offer token is used.
        if (!isBillingInitialized() || productDetails == null || TextUtils.isEmpty(type)) {
            return
        }

        if (ensureConnected()) {
            try {
                val productDetailsParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>()
                // subscriptions need to add offerToken
                val offerToken = if (productDetails.productType == com.android.billingclient.api.BillingClient.ProductType.SUBS) {
                    // A subscription uses the token of its first offer; with no offers the token
                    // stays null and the product is added without one.
                    productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                } else null

                if (offerToken == null) {
                    productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
                    )
                } else {
                    productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setOfferToken(offerToken)
                            .setProductDetails(productDetails)
                            .build()
                    )
                }

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                // OK here only means the purchase screen was shown; the purchase outcome arrives
                // later in PurchasesListener.onPurchasesUpdated.
                val responseCode = billingClient!!.launchBillingFlow(activity, billingFlowParams).responseCode
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    notifyFailure(responseCode, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                notifyFailure(-1, null)
            }
        } else {
            notifyFailure(-1, null)
        }
    }

    fun queryInAppPurchases(callback: SkuPairListener?) {
        // When the client is not ready, this starts a connection and the callback is never invoked
        // for this call.
        runWhenConnected { queryInAppPurchasesNow(this, callback) }
    }

    private fun queryInAppPurchasesNow(billingManager: BillingManager, callback: SkuPairListener?) {
        billingManager.billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, list ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // A non-OK result returns without calling the callback or the listener.
                return@queryPurchasesAsync
            }
            if (list.isNullOrEmpty()) {
                callback?.onItemPairs(ArrayList<Any>(), ArrayList<Any>())
            } else {
                // A one-element array lets this loop and the acknowledgement collectors share and
                // update a single count.
                val counter = IntArray(1)
                val purchases: MutableList<Purchase> = ArrayList()
                val skus: MutableList<String> = ArrayList()
                for (purchase in list) {
                    // Pending or other non-purchased entries are skipped.
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                    // Unacknowledged purchases are acknowledged first and are only added once the
                    // acknowledgement returns OK, through a collector that bumps the shared
                    // counter.
                    if (!purchase.isAcknowledged) {
                        billingManager.acknowledgePurchase(
                            purchase,
                            CountingPurchaseCollector(purchases, skus, counter, list, callback)
                        )
                        continue
                    }
                    purchases.add(purchase)
                    skus.addAll(purchase.skus)
                    counter[0] = counter[0] + 1
                    // With three purchased entries, two already acknowledged and one not, the loop
                    // brings the counter to 2 and the acknowledgement callback brings it to 3,
                    // which reports all three.
                    if (counter[0] >= list.size) {
                        callback?.onItemPairs(purchases, skus)
                    }
                }
            }
        }
    }

    fun querySubsPurchases(callback: SkuPairListener?) {
        runWhenConnected { querySubsPurchasesNow(this, callback) }
    }

    private fun querySubsPurchasesNow(billingManager: BillingManager, callback: SkuPairListener?) {
        billingManager.billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult, list ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return@queryPurchasesAsync
            }

            if (list.isNullOrEmpty()) {
                callback?.onItemPairs(ArrayList<Any>(), ArrayList<Any>())
            } else {
                val purchases: MutableList<Purchase> = ArrayList()
                val skus: MutableList<String> = ArrayList()
                for (purchase in list) {
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                    if (!purchase.isAcknowledged) {
                        billingManager.acknowledgePurchase(
                            purchase,
                            PurchaseCollector(purchases, skus, callback)
                        )
                        continue
                    }
                    purchases.add(purchase)
                    skus.addAll(purchase.skus)
                    // The callback runs after each purchase with the lists accumulated so far, so
                    // a listener may receive the same growing lists several times.
                    callback?.onItemPairs(purchases, skus)
                }
            }
        }
    }

    /**
     * Adds an acknowledged in-app purchase to the lists shared with the query loop and reports
     * once the shared count reaches the size of the full query result.
     */
    private class CountingPurchaseCollector(
        private val purchases: MutableList<Purchase>,
        private val skus: MutableList<String>,
        private val counter: IntArray,
        private val total: List<Purchase>,
        private val callback: SkuPairListener?
    ) : PurchaseResponseListener {
        override fun onPurchaseResponse(
            purchase: Purchase, billingResult: BillingResult?
        ) {
            purchases.add(purchase)
            skus.addAll(purchase.skus)
            counter[0] = counter[0] + 1
            if (counter[0] >= total.size) {
                callback?.onItemPairs(purchases, skus)
            }
        }
    }

    /**
     * Adds an acknowledged subscription to the shared lists and reports at once, without counting.
     */
    private class PurchaseCollector(
        private val purchases: MutableList<Purchase>,
        private val skus: MutableList<String>,
        private val callback: SkuPairListener?
    ) : PurchaseResponseListener {
        override fun onPurchaseResponse(
            purchase: Purchase,
            billingResult: BillingResult?
        ) {
            purchases.add(purchase)
            skus.addAll(purchase.skus)
            callback?.onItemPairs(purchases, skus)
        }
    }

    fun acknowledgePurchase(
        purchase: Purchase, callback: PurchaseResponseListener?
    ) {
        // When the client is not ready this does nothing, and the callback is never invoked.
        if (!isBillingInitialized()) return
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient!!.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult: BillingResult ->
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                callback?.onPurchaseResponse(
                    purchase, billingResult
                )
                return@acknowledgePurchase
            }
            // A failed acknowledgement goes to the listener rather than to callback, so the
            // collectors above never see it.
            this@BillingManager.notifyFailure(
                responseCode,
                IllegalStateException(billingResult.debugMessage)
            )
        }
    }

    private fun notifyFailure(code: Int, error: Throwable?) {
        listener?.onError(code, error)
    }

    /**
     * Declared inner so it can reach the outer listener and notifyFailure.
     */
    inner class PurchasesListener : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            list: MutableList<Purchase>?
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (purchase in list) {
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            // The whole list is passed, once for each purchased entry in it.
                            listener?.onListLoaded(list)
                        }
                    }
                }
            } else {
                // A user cancellation also lands here, since its response code is not OK.
                notifyFailure(billingResult.responseCode, null)
            }
        }
    }

    /**
     * Returns true only when ready; otherwise it starts an asynchronous connection and returns
     * false, so callers treat false as "not now". After disconnect the client is null and no
     * connection is attempted.
     */
    fun ensureConnected(): Boolean {
        val client = billingClient
        return if (client == null) {
            false
        } else if (!client.isReady) {
            client.startConnection(stateListener)
            false
        } else true
    }

    fun runWhenConnected(runnable: Runnable?) {
        if (ensureConnected()) {
            // The runnable runs synchronously and only on the ready path; in every other case it
            // is discarded.
            runnable!!.run()
        }
    }

    fun queryInAppProductDetails(
        inappSkuList: ArrayList<String>?,
        successCallback: SkuListListener
    ) {
        queryProductDetailsInternal(inappSkuList, BillingClient.ProductType.INAPP, successCallback)
    }

    fun queryProductDetailsInternal(
        skuList: List<String>?,
        purchaseType: String,
        successCallback: SkuListListener
    ) {
        // A null or empty list returns without any callback.
        if (skuList.isNullOrEmpty()) return
        runWhenConnected { queryProductDetailsNow(this, skuList, purchaseType, successCallback) }
    }

    fun querySubsProductDetails(
        subscriptionSkuList: List<String>?,
        successCallback: SkuListListener
    ) {
        queryProductDetailsInternal(
            subscriptionSkuList,
            BillingClient.ProductType.SUBS,
            successCallback
        )
    }

    fun queryProductDetailsNow(
        billingManager: BillingManager,
        skuList: List<String>?,
        purchaseType: String,
        successCallback: SkuListListener
    ) {
        try {
            // This check sees a null client only after disconnect.
            if (billingManager.billingClient == null) {
                billingManager.notifyFailure(-1, IllegalStateException("billingClient 没有初始化!"))
                return
            }
            val products: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            // Each id becomes a product of the same purchaseType, so in-app and subscription ids
            // need separate queries.
            for (skuItem in skuList!!) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuItem)
                    .setProductType(purchaseType)
                    .build()
                products.add(product)
            }

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            queryProductDetailsParams.setProductList(products)

            billingManager.billingClient!!.queryProductDetailsAsync(queryProductDetailsParams.build())
            { result, skus ->
                onProductDetailsResult(
                    successCallback,
                    billingManager,
                    result,
                    skus
                )
            }
        } catch (e: Exception) {
            Log.i("iabv3", "Failed to call getSkuDetails", e)
            // Exceptions thrown while building or sending the query are logged and reported with
            // -1.
            billingManager.notifyFailure(-1, e)
        }
    }

    private fun onProductDetailsResult(
        successCallback: SkuListListener?,
        billingManager: BillingManager,
        result: BillingResult,
        skuList: List<ProductDetails>?
    ) {
        val responseCode = result.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // On OK the returned details list is passed through as is.
            successCallback!!.onItems(skuList)
        } else {
            billingManager.notifyFailure(responseCode, null)
        }
    }

    fun disconnect() {
        try {
            // An exception from endConnection is printed, and the finally block still clears the
            // client, so later calls see it as not initialized.
            billingClient!!.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            billingClient = null
        }
        // Clearing the listener stops all further callbacks to the caller.
        listener = null
    }

    companion object {
        private var enabled = true

        /**
         * The flag lives in the companion object, so it is shared by every instance.
         */
        fun setEnabled(enabled: Boolean){
            this.enabled = enabled
        }
    }

    private fun retryConnection(billingManager: BillingManager) {
        // A null client gives null rather than false here, so no reconnect is attempted after
        // disconnect.
        if (billingManager.billingClient?.isReady == false) {
            billingManager.ensureConnected()
        }
    }

    private fun scheduleReconnect(currentRetryCount: Int) {
        val maxRetries = 3          // 最大重试次数
        val initialDelay = 1000L    // 初始延迟时间（毫秒）
        val backoffFactor = 2.0     // 延迟时间增长因子

        if (currentRetryCount < maxRetries) {
            // The delay is 1000 × 2^n ms: 1000, 2000 and 4000 for counts 0, 1 and 2; a count of 3
            // goes to the failure branch.
            val delay = (initialDelay * backoffFactor.pow(currentRetryCount)).toLong()
            // The retry is posted to the main looper, so it runs on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                retryConnection(this)
            }, delay)
        } else {
            notifyFailure(-1, IllegalStateException("Failed to reconnect to billing service"))
        }
    }
}
