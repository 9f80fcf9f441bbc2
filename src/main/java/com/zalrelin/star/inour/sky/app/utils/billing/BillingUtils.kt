/*
 * Wraps an anjlab BillingProcessor to start subscriptions and one-off purchases, find out what the
 * user already owns, load store prices and report billing outcomes. initBilling must run first: it
 * builds the processor once, with a handler whose callbacks update the subscription status, set
 * billingState and run the caller's success action on the main thread. Until onBillingInitialized
 * sets billingInitialized, most entry points only call initBilling and return. Flow state lives in
 * instance fields (purchases, currentProductId, billingState) that the purchase methods set and
 * that reportSubscribeResult reads when release runs. The companion holds state shared by all
 * instances: a weakly held list of one-off ids, the class name of the activity that started the
 * last flow, and the "profile_bill" preferences holding prices and the last subscription id found;
 * query results are posted to the main looper before listeners see them.
 */
package com.zalrelin.star.inour.sky.app.utils.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import app.ads.core.AdCipher
import app.ads.core.ExecutorHolder
import app.ads.core.StatsReporter
import app.device.settings.PrefsStore
import app.device.settings.FirebaseHelper
import app.sky.billing.product.ProductCatalog
import app.analytics.events.EventReporter
import app.util.DeviceUtil
import app.util.SubscriptionStore

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.IBillingHandler
import com.anjlab.android.iab.v3.SkuDetailsSuccessListener
import com.common.statistics.utils.AppUtil
import com.common.statistics.utils.StatTools
import com.common.statistics.utils.action.Action0
import com.common.statistics.utils.action.Action1
import com.zalrelin.star.inour.sky.app.App
import com.zalrelin.star.inour.sky.app.greendao.ProductBean
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLog
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLogDao
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager
import com.zalrelin.star.inour.sky.app.services.DownloadService

import java.lang.ref.WeakReference

/**
 * Each instance owns its own processor and flow state, while the companion fields are shared by
 * every instance in the process.
 */
class BillingUtils {

    /**
     * Created by initBilling; later methods dereference it with !! and rely on the
     * billingInitialized check having sent them through initBilling first.
     */
    private var billingProcessor: BillingProcessor? = null
    @JvmField var billingInitialized = false
    /**
     * Overwritten on every initBilling call. Methods that begin with TextUtils.isEmpty(billingKey)
     * do nothing until a non-empty key has been passed in, and the key is also sent as an event
     * parameter.
     */
    private var billingKey: String? = ""
    private var merchantKey: String? = ""

    /**
     * 上报订阅结果
     */
    fun reportSubscribeResult(context: Activity) {
        // Without a key there is nothing to attribute the event to, so no report is sent.
        if (TextUtils.isEmpty(billingKey)) return
        // When no purchase flow set an id, the catalog's default yearly product is reported.
        if (TextUtils.isEmpty(currentProductId)) {
            currentProductId = ProductCatalog.getDefaultYearlyProduct().subscribeId
        }
        // Stays null when no stored purchase matches, and then the order id and token in the
        // detailed report are null.
        var purchase: Purchase? = null
        var purchaseFromSub = false
        try {
            // Takes the first purchase from the last onProductPurchased callback whose skus
            // include the current id; the try keeps a failing lookup from stopping the report.
            if (purchases != null) {
                for (item in purchases!!) {
                    if (item.skus.contains(currentProductId)) {
                        purchase = item
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // purchaseFromSub true means the id belongs to a one-off purchase, so the event label
        // becomes "purchase"; false gives "subscription".
        if (purchaseIds != null && purchaseIds?.get() != null && purchaseIds?.get()
                ?.contains(currentProductId) == true
        ) {
            purchaseFromSub = true
        } else {
            // The table is consulted only when the weak list was never made or has been collected;
            // a live list that lacks the id leaves the label as "subscription". Either column,
            // ProductId or ProProductId, can match.
            if (purchaseIds == null || purchaseIds?.get() == null) {
                val queryBuilder =
                    SQLiteManager.getInstance().productDao.queryBuilder()
                queryBuilder.whereOr(
                    ProductBeanDao.Properties.ProductId.eq(currentProductId),
                    ProductBeanDao.Properties.ProProductId.eq(currentProductId)
                )
                if (queryBuilder.list().isNotEmpty()) {
                    purchaseFromSub = true
                }
            }
        }
        // The state picks the event: IMPRESS sends "I", CLICK sends "C", and anything else, such
        // as OK or null, sends the detailed "O" report. Example: handleSub sets CLICK, so leaving
        // before paying reports "C"; after a successful subscription check sets OK, the same
        // release reports "O" with order data.
        if (billingState == BillingState.IMPRESS) {
            StatsReporter.reportEvent(
                context, billingKey, "I", "google", if (!purchaseFromSub) "subscription" else "purchase",
                currentProductId
            )
        } else if (billingState == BillingState.CLICK) {
            StatsReporter.reportEvent(
                context, billingKey, "C", "google", if (!purchaseFromSub) "subscription" else "purchase",
                currentProductId
            )
        } else {
            // The install day is sent as a string in the last position of the detailed report.
            val day: Int = AppUtil.getInstallDay()
            StatsReporter.reportEventDetailed(
                context, billingKey, "O", "google",
                if (!purchaseFromSub) "subscription" else "purchase", currentProductId, 999, 2,
                purchase?.orderId, purchase?.purchaseToken,
                day.toString()
            )

            // 上报后，启动下载服务，启动8小时上报计时
            PrefsStore.getInstance().putBoolean("key_upload_later", true)
            // Any exception from starting the service is swallowed so the delayed upload below is
            // still scheduled.
            try {
                context.startService(Intent(context, DownloadService::class.java))
            } catch (e: Exception) {
            }
            // After 6 * 1000 ms, that is 6 seconds, the upload runs and the key_upload_later flag
            // set just above is cleared again, so the flag is true only while the upload is
            // pending.
            App.postDelayed(Runnable {
                StatTools.uploadData8Hours(context)
                PrefsStore.getInstance().putBoolean("key_upload_later", false)
            }, 6 * 1000L)
        }
    }

    /**
     * 检查已购买的产品
     */
    fun checkPurchasedProducts(purchases: List<Purchase>, action: Action1<Boolean>?) {
        // Only purchases in the PURCHASED state count; pending ones add no ids.
        val productIds: MutableList<String> = ArrayList<String>()
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                productIds.addAll(purchase.products)
            }
        }
        // With no owned ids the action gets false at once, with no database query.
        if (productIds.isEmpty()) {
            action?.call(false)
            return
        }
        val queryBuilder =
            SQLiteManager.getInstance().productDao.queryBuilder()
        // Matches owned ids against both the normal and the pro product id columns, so owning
        // either variant counts.
        queryBuilder.whereOr(
            ProductBeanDao.Properties.ProductId.`in`(productIds),
            ProductBeanDao.Properties.ProProductId.`in`(productIds)
        )
        val beans: List<ProductBean> = queryBuilder.list()
        // When no row matches, the method returns without calling the action at all.
        if (beans.isEmpty()) {
            return
        }
        if (action != null) {
            action.call(true)
        }
    }

    /**
     * 检查购买状态
     */
    fun checkPurchase(activity: Activity, productBean: ProductBean, isSubscribeListener: Action1<Boolean>?) {
        // Checks run in order: no key does nothing; an empty or "FREE" price answers true without
        // contacting the store; an uninitialized processor starts initialization and answers
        // false; an empty product id answers false. Example: price "FREE" gives true immediately.
        if (TextUtils.isEmpty(billingKey)) return
        if (TextUtils.isEmpty(productBean.price) || TextUtils.equals("FREE", productBean.price)) {
            isSubscribeListener?.call(true)
            return
        }
        if (!billingInitialized) {
            initBilling(billingKey, merchantKey, activity, null, null)
            isSubscribeListener?.call(false)
            return
        }
        if (TextUtils.isEmpty(productBean.productId)) {
            isSubscribeListener?.call(false)
            return
        }
        // The library hands back the purchase list and owned sku ids; the companion posts the
        // per-product check to the main thread.
        billingProcessor!!.queryPurchases(true) { purchaseList, skuIds ->
            Companion.onQueryPurchasesForProduct(
                productBean,
                this,
                isSubscribeListener,
                purchaseList,
                skuIds
            )
        }
    }

    /**
     * 消耗购买的商品
     */
    fun consumePurchase(activity: Activity, productId: String?) {
        if (productId == null) return
        // The consume request is dropped while initialization starts, so the caller has to call
        // again once billing is ready.
        if (!billingInitialized) {
            initBilling(billingKey, merchantKey, activity, null, null)
            return
        }
        val processor = billingProcessor
        // productId is used only for the null check; each purchase in the returned list is
        // consumed, and the result is only logged.
        processor!!.queryPurchases(true) { purchases, products ->
            for (purchase in purchases) {
                billingProcessor!!.consumePurchase(purchase) { consumedPurchase, s ->
                    Log.e("nukix", "消耗商品: $consumedPurchase")
                }
            }
        }
    }

    /**
     * 获取商品价格
     */
    fun getPrice(name: String?, billingTimeUnit: BillingTimeUnit): String? {
        // A null or empty name falls back to the "start_page" key before the catalog lookup by key
        // and time unit; the resolved price may be null.
        var key = name
        if (TextUtils.isEmpty(key)) key = "start_page"
        val billingProduct = ProductCatalog.factory.find(key!!, billingTimeUnit)
        return billingProduct.resolvePrice()
    }

    /**
     * 获取产品ID
     */
    fun getId(name: String?, billingTimeUnit: BillingTimeUnit): String? {
        // Same lookup as getPrice, but returns the product id that handleSub subscribes to.
        var key = name
        if (TextUtils.isEmpty(key)) key = "start_page"
        val billingProduct = ProductCatalog.factory.find(key!!, billingTimeUnit)
        return billingProduct.resolveId()
    }

    /**
     * 获取订阅价格
     */
    fun getPrice(
        activity: Activity, subscribeId: String?, successCallback: SkuDetailsSuccessListener,
        aEmail: String?,
        aPswd: String?,
        callback: Action0?,
        successBack: Action0?
    ) {
        // The two credentials become billingKey and merchantKey through initBilling.
        if (TextUtils.isEmpty(subscribeId)) return
        if (!billingInitialized) {
            // Unlike the other entry points this one does not return after starting
            // initialization; the listing request is still sent and any exception from it is
            // caught and printed.
            initBilling(aEmail, aPswd, activity, callback, successBack)
        }
        try {
            billingProcessor!!.getSubscriptionListingDetails(subscribeId, successCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取购买的商品列表
     */
    fun getPurchaseList(activity: Activity, skuIdsListener: Action1<List<String>>?) {
        // Same key and initialization guards as the other query methods.
        if (TextUtils.isEmpty(billingKey)) return
        if (!billingInitialized) {
            initBilling(billingKey, merchantKey, activity, null, null)
            return
        }
        // Only the sku ids reach the listener, posted to the main thread; the purchase list is
        // dropped.
        billingProcessor!!.queryPurchases(true) { purchaseList, skuIds ->
            Companion.notifyPurchaseIds(
                skuIdsListener,
                purchaseList,
                skuIds
            )
        }
    }

    /**
     * 处理自定义订阅
     */
    fun handleCustomSub(
        activity: Activity, subscribeId: String?, aEmail: String?, aPswd: String?,
        updatePrice: Action0?, successBack: Action0?
    ) {
        // The id is recorded before the initialization check, so checkSubscribed will look for it
        // even when this call only starts initialization.
        if (TextUtils.isEmpty(subscribeId)) return
        val web_ids: String? =
            PrefsStore.getInstance().getString("key_web_subscribe_id", "")
        // The preference holds a comma-separated list. Example: stored "a,b" and subscribeId "c"
        // gives "a,b,c"; subscribeId "b" leaves it unchanged; an empty preference becomes just
        // "c".
        if (TextUtils.isEmpty(web_ids)) {
            PrefsStore.getInstance().putString("key_web_subscribe_id", subscribeId!!)
        } else if (web_ids?.contains(subscribeId!!) == false) {
            // dropLastWhile removes trailing empty entries, so a stored "a,b," splits into [a, b]
            // before the new id is appended.
            val arrays: Array<String> = web_ids.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val list: MutableList<String?> = mutableListOf<String?>(*arrays)
            list += subscribeId
            val sb = StringBuilder()
            // Joins with commas placed only between entries, so no leading or trailing comma is
            // written.
            for (i in list.indices) {
                if (i != 0) {
                    sb.append(",")
                }
                sb.append(list[i])
            }
            PrefsStore.getInstance().putString("key_web_subscribe_id", sb.toString())
        }
        if (!billingInitialized) {
            // When billing is not ready the flow is not started; updatePrice and successBack go to
            // initBilling instead.
            initBilling(aEmail, aPswd, activity, updatePrice, successBack)
            return
        }
        // These fields tell reportSubscribeResult which product was clicked and that the flow got
        // as far as a click.
        currentProductId = subscribeId!!
        billingState = BillingState.CLICK
        val key = "profileId"
        // The device id is passed through AdCipher.encrypt, a second value comes from "profileId"
        // plus that result, and both are cut to at most 64 characters. Example: a 90-character
        // result keeps its first 64, a 40-character one is kept whole. A null id or the
        // "IDInfoNull" value leaves both as empty strings.
        val profileId: String? = DeviceUtil.getDeviceId(App.getAppContext())
        var developerId = ""
        var obfuscatedProfileId = "" // 这里不能为null
        if (profileId != null && "IDInfoNull" != profileId) {
            developerId = AdCipher.encrypt(profileId)
            val profile = AdCipher.encrypt(key + developerId)
            developerId = developerId.substring(0, Math.min(64, developerId.length))
            obfuscatedProfileId = profile.substring(0, Math.min(64, profile.length))
        }
        // onProductPurchased acts only when this name is null or matches the activity class
        // captured when the processor was created.
        staticActivityName = activity.javaClass.getName()
        billingProcessor!!.subscribe(activity, subscribeId, developerId, obfuscatedProfileId)
    }

    /**
     * 处理订阅
     *
     * @param name            产品键
     * @param billingTimeUnit 时间单位
     */
    fun handleSub(activity: Activity?, name: String?, billingTimeUnit: BillingTimeUnit) {
        // Nothing happens for an empty name or an activity that is null, finishing or destroyed,
        // so no flow starts on a dead screen.
        if (TextUtils.isEmpty(name)) return
        if (activity == null) return
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        if (!billingInitialized) {
            initBilling(billingKey, merchantKey, activity, null, null)
            return
        }
        // The id comes from the catalog by name and time unit, the same lookup as getId.
        currentProductId = getId(name, billingTimeUnit)!!
        billingState = BillingState.CLICK
        val keyOb = "profileId"
        val profileIdOb: String? = DeviceUtil.getDeviceId(App.getAppContext())
        var developerId = ""
        var obfuscatedProfileId = "" // 这里不能为null
        // Same derivation of the two ids as in handleCustomSub: encrypt, combine with "profileId",
        // encrypt again, keep at most 64 characters.
        if (profileIdOb != null && "IDInfoNull" != profileIdOb) {
            developerId = AdCipher.encrypt(profileIdOb)
            val profile = AdCipher.encrypt(keyOb + developerId)
            developerId = developerId.substring(0, Math.min(64, developerId.length))
            obfuscatedProfileId = profile.substring(0, Math.min(64, profile.length))
        }
        staticActivityName = activity.javaClass.getName()
        billingProcessor!!.subscribe(
            activity,
            currentProductId,
            developerId,
            obfuscatedProfileId
        )
    }

    /**
     * 初始化计费
     */
    fun initBilling(
        key: String?, key_2: String?, activity: Activity,
        updatePrice: Action0? = null,
        successBack: Action0? = null
    ) {
        // The keys are stored on every call, but the handler below is built only once, so its key,
        // key_2, activity, updatePrice and successBack are those of the call that created the
        // processor.
        billingKey = key
        merchantKey = key_2
        try {
            // Double-checked creation: the inner null check stops two threads that both passed the
            // outer check from each building a processor; the lock is the class object, shared by
            // all instances.
            if (billingProcessor == null) {
                synchronized(BillingUtils::class.java) {
                    if (billingProcessor == null) {
                        billingProcessor = BillingProcessor(
                            activity,
                            object : IBillingHandler {
                                // The list is kept for reportSubscribeResult, which looks up the
                                // order id and token in it.
                                override fun onProductPurchased(purchases: List<Purchase>) {
                                    // 记录已购买的商品
                                    this@BillingUtils.purchases = purchases
                                    val actName = staticActivityName
                                    // A flow started from a different activity class than the
                                    // creating one is ignored here and leaves staticActivityName
                                    // set; a matching or absent name is cleared before processing.
                                    if (actName == null || actName.equals(activity.javaClass.name)) {
                                        staticActivityName = null
                                        try {
                                            // Two independent checks run: the subscription query
                                            // and the product table lookup. Each one that succeeds
                                            // sets billingState to OK and posts successBack on its
                                            // own.
                                            checkSubscribed(billingProcessor, Action1<Boolean> { isSubscribe ->
                                                onSubscribeCheckedPurchase(this@BillingUtils, successBack, isSubscribe)
                                            })
                                            checkPurchasedProducts(purchases, Action1<Boolean> { purchased ->
                                                onRestoreChecked(this@BillingUtils, successBack, purchased)
                                            })
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        // Purchase-success events are sent only when both keys are
                                        // non-empty: a subscribe_page pair, "S_SUB_PAYOK" and the
                                        // key followed by "_PAYOK".
                                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                                                key_2
                                            )
                                        ) {
                                            EventReporter.reportEventWithTwoPairs(
                                                "subscribe_page",
                                                key ?: "",
                                                key_2 ?: "",
                                                "subscribe",
                                                "pay_ok"
                                            )
                                            EventReporter.reportEvent("S_SUB_PAYOK")
                                            EventReporter.reportEvent("${key}_PAYOK")
                                        }
                                        // The Firebase event is logged through ExecutorHolder
                                        // rather than on the callback thread.
                                        ExecutorHolder.execute(Runnable { reportPurchaseOk() })
                                    }
                                }

                                override fun onPurchaseHistoryRestored() {
                                }

                                // Code -1 returns with no toast and no event; code 1 shows the
                                // failure toast and still reports pay_fail; other codes only
                                // report pay_fail when both keys are set.
                                override fun onBillingError(errorCode: Int, error: Throwable?) {
                                    if (errorCode == -1) {
                                        return
                                    }
                                    if (errorCode == 1) {
                                        showToast("Payment fail, please try again.")
                                    }
                                    try {
                                        if (!TextUtils.isEmpty(key)
                                            && !TextUtils.isEmpty(key_2)
                                        ) {
                                            EventReporter.reportEventWithTwoPairs(
                                                "subscribe_page",
                                                key ?: "",
                                                key_2 ?: "",
                                                "subscribe",
                                                "pay_fail"
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                private fun reportPurchaseOk() {
                                    try {
                                        FirebaseHelper.logEvent(App.getAppContext(), "purchase_ok")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                override fun onBillingInitialized() {
                                    // The flag is set before anything else so listeners triggered
                                    // by the checks below already see billing as ready.
                                    billingInitialized = true
                                    try {
                                        checkSubscribed(billingProcessor, Action1<Boolean> { isSubscribe ->
                                            onSubscribeCheckedPay(
                                                isSubscribe
                                            )
                                        })
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Prices load after the status check is sent, using the
                                    // updatePrice captured at creation.
                                    loadPrices(updatePrice)
                                }

                                override fun onBillingDisconnected() {
                                    // With the flag false, the next entry point calls initBilling
                                    // again, which takes the existing-processor branch and
                                    // reconnects with init.
                                    billingInitialized = false
                                }

                                // Subscribed maps to status 3L and not subscribed to 1L, the same
                                // mapping as in the other two status paths.
                                private fun onSubscribeCheckedPay(subs: Boolean) {
                                    if (subs) {
                                        SubscriptionStore.getInstance().setSubStatus(3L)
                                    } else {
                                        SubscriptionStore.getInstance().setSubStatus(1L)
                                    }
                                }

                                // Besides the status, a positive result sets billingState to OK,
                                // so release reports "O", and posts the success action to the main
                                // looper.
                                private fun onSubscribeCheckedPurchase(
                                    aUtils: BillingUtils,
                                    action: Action0?,
                                    subs: Boolean
                                ) {
                                    if (subs) {
                                        SubscriptionStore.getInstance().setSubStatus(3L)
                                        aUtils.billingState = BillingState.OK
                                        try {
                                            Handler(Looper.getMainLooper()).post(Runnable {
                                                runNotify(
                                                    action
                                                )
                                            })
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        SubscriptionStore.getInstance().setSubStatus(1L)
                                    }
                                }

                                // The one-off path changes only billingState and the success
                                // action; the subscription status stays as it was, and false does
                                // nothing.
                                private fun onRestoreChecked(
                                    aUtils: BillingUtils,
                                    action: Action0?,
                                    purchased: Boolean
                                ) {
                                    if (purchased) {
                                        try {
                                            aUtils.billingState = BillingState.OK
                                            try {
                                                Handler(Looper.getMainLooper()).post(Runnable {
                                                    runNotifyAgain(
                                                        action
                                                    )
                                                })
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }

                                // Runs the caller's action, printing and swallowing any exception
                                // so it cannot reach the posting handler.
                                private fun runNotifyAgain(action: Action0?) {
                                    if (action == null) return
                                    try {
                                        action.call()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Same wrapper as runNotifyAgain, used by the subscription path.
                                private fun runNotify(action: Action0?) {
                                    if (action == null) return
                                    try {
                                        action.call()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                        // Library debug logging follows the app's debug flag.
                        BillingProcessor.isDebug(App.debug)
                    }
                }
            } else {
                // 已有实例时重新初始化连接
                billingProcessor!!.init(activity)
                // The reconnect path updates the subscription status only; it neither sets
                // billingState nor runs a success action.
                try {
                    checkSubscribed(billingProcessor, Action1<Boolean> { isSubscribe ->
                        if (isSubscribe) {
                            SubscriptionStore.getInstance().setSubStatus(3L)
                        } else {
                            SubscriptionStore.getInstance().setSubStatus(1L)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Prices reload with the updatePrice of this call, not the one captured at
                // creation.
                loadPrices(updatePrice)
            }
        } catch (e: Exception) {
            // Any failure during creation or reconnection is printed and swallowed, leaving
            // billingInitialized false.
            e.printStackTrace()
        }
    }

    /**
     * 检查是否已订阅
     */
    fun isSubscribed(
        activity: Activity, productId: String?, isSubscribeListener: Action1<Boolean>?
    ) {
        // Only the subscription query is consulted, so one-off purchases never count here; a match
        // is also saved as has_subscribe_id.
        if (productId == null) return
        if (!billingInitialized) {
            initBilling(billingKey, merchantKey, activity, null, null)
            return
        }
        billingProcessor!!.querySubscribe(true) { purchaseList, skuIds ->
            checkSubscribeId(
                productId,
                isSubscribeListener,
                purchaseList,
                skuIds
            )
        }
    }

    /**
     * 加载商品价格
     */
    fun loadPrices(updatePrice: Action0?) {
        // 获取连续订阅的价格
        for (billingProduct in ProductCatalog.factory.getAllProducts()) {
            // Null catalog entries and products without a resolved id send no request.
            if (billingProduct == null) continue
            if (TextUtils.isEmpty(billingProduct.resolveId())) continue
            val id = billingProduct.resolveId()
            val key = billingProduct.getPriceKey()
            // One request per subscription product; each response stores its price under that
            // product's price key.
            billingProcessor!!.getSubscriptionListingDetails(
                id
            ) { products -> updatePricesFromDetails(key, updatePrice, products) }
        }
        // 获取永久购买的价格
        val productBeans: List<ProductBean> =
            SQLiteManager.getInstance().productDao.queryBuilder().list()
        // This local list shadows the companion's purchaseIds; it gathers every non-empty normal
        // and pro id from the product table.
        val purchaseIds: ArrayList<String> = ArrayList<String>()
        for (bean in productBeans) {
            if (!TextUtils.isEmpty(bean.productId)) {
                purchaseIds.add(bean.productId)
            }
            if (!TextUtils.isEmpty(bean.proProductId)) {
                purchaseIds.add(bean.proProductId)
            }
        }
        // A single request covers all one-off ids, and the response is written back into the
        // product table.
        billingProcessor!!.getPurchaseListingDetails(
            purchaseIds
        ) { products -> updateProductPrices(updatePrice, products) }
    }


    /**
     * 购买商品
     */
    fun purchase(activity: Activity, productId: String) {
        // Only the first entry of a comma-separated productId is bought. Example: "p1,p2" buys p1.
        if (TextUtils.isEmpty(billingKey)) return
        val ids: Array<String> = productId.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val id = ids[0]
        if (!billingInitialized) {
            initBilling(billingKey, merchantKey, activity, null, null)
            return
        }
        try {
            // The id is added to the shared list when missing; otherwise a new list is created. It
            // is held only weakly, so it can be collected at any time, after which
            // reportSubscribeResult falls back to the product table.
            if (purchaseIds != null && purchaseIds?.get() != null) {
                if (!purchaseIds?.get()!!.contains(id)) {
                    purchaseIds!!.get()!!.add(id)
                }
            } else {
                val list: MutableList<String> = ArrayList<String>()
                list.add(productId)
                purchaseIds = WeakReference<MutableList<String>>(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Marks which activity started this purchase for the check in onProductPurchased.
        staticActivityName = activity.javaClass.name
        billingProcessor!!.purchase(activity, id)
    }

    /**
     * 上报结果并释放资源
     */
    fun release(activity: Activity) {
        // The report runs first, while the processor is still alive, and reflects the state at the
        // moment of release.
        try {
            reportSubscribeResult(activity)
            if (billingProcessor != null) {
                billingProcessor!!.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Filled by onProductPurchased; null until the first purchase callback.
     */
    private var purchases: List<Purchase>? = null
    /**
     * Empty until a purchase flow sets it; reportSubscribeResult then falls back to the default
     * yearly product.
     */
    private var currentProductId = ""
    /**
     * Starts at IMPRESS, so a page closed without any click reports "I".
     */
    private var billingState: BillingState? = BillingState.IMPRESS

    companion object {
        /**
         * Shared by all instances and weakly held; a null reference or a collected list both mean
         * "unknown".
         */
        private var purchaseIds: WeakReference<MutableList<String>>? = null

        /**
         * Holds the class name of the activity that began the last flow; onProductPurchased
         * compares it and clears it.
         */
        @JvmStatic
        var staticActivityName: String? = null

        @JvmStatic
        fun addList(list: MutableList<String>, value: String?) {
            if (!TextUtils.isEmpty(value)) {
                list.add(value!!)
            }
        }

        /**
         * 检查订阅
         */
        @JvmStatic
        fun checkSubscribed(plBp: BillingProcessor?, subscribe: Action1<Boolean>?) {
            // Candidates are each catalog product's subscribeId, the id stored under that
            // product's id key, the last found has_subscribe_id and every web id. Duplicates can
            // occur, which only contains checks read. Example: web ids "a,b" add a and b.
            val productList: MutableList<String> = ArrayList<String>()
            for (billingProduct in ProductCatalog.factory.getAllProducts()) {
                if (null == billingProduct) {
                    continue
                }
                addList(productList, billingProduct.subscribeId)
                addList(
                    productList, getString(billingProduct.getIdKey(), "")
                )
            }
            addList(productList, getString("has_subscribe_id", ""))

            // 加上web给的
            val web_id: String? =
                PrefsStore.getInstance().getString("key_web_subscribe_id", "")
            if (!TextUtils.isEmpty(web_id)) {
                // Web ids are split on commas without dropping empty entries.
                productList.addAll(web_id!!.split(",") as MutableList<String>)
            }
            // Needs a processor; the query result goes to checkSubscribeIdsPurchased on the
            // library's callback thread.
            plBp!!.querySubscribe(true) { purchaseList, skuIds ->
                checkSubscribeIdsPurchased(
                    productList,
                    plBp,
                    subscribe,
                    purchaseList,
                    skuIds
                )
            }
        }

        private fun checkSubscribeIdsPurchased(
            subscribeIds: List<String>, plBp: BillingProcessor?, isSubscribeListener: Action1<Boolean>?,
            purchases: List<Purchase>, skuIds: List<String>
        ) {
            for (purchase in purchases) {
            }
            // The first candidate in list order that appears among the owned skus wins: it is
            // saved as has_subscribe_id and logged under the fixed uuid. Example: candidates
            // [yearly, monthly] with owned [monthly] store monthly.
            var purchased = false
            // 看订阅是否已购买
            for (id in subscribeIds) {
                if (skuIds.contains(id)) {
                    // 存下来已订阅的产品id
                    putString("has_subscribe_id", id)
                    // 购买成功了，记下来
                    val subLog: SubscribeLog = SubscribeLog(
                        "c3Vic2NyaWJlVVVJRA",
                        id,
                        1,
                        1,
                        System.currentTimeMillis()
                    )
                    BackgroundBillingUtil.saveSubscribeLog(plBp, subLog)
                    purchased = true
                    break
                }
            }

            // If any log already carries the fixed uuid and the first candidate is owned, its id
            // is written again to the preference and the log; this pass does not change purchased.
            val queryBuilder =
                SQLiteManager.getInstance().subscribeLogDao.queryBuilder()
            queryBuilder.where(SubscribeLogDao.Properties.Uuid.eq("c3Vic2NyaWJlVVVJRA"))
            if (queryBuilder.list().isNotEmpty()) {
                try {
                    if (skuIds.contains(subscribeIds[0])) {
                        // 存下来已订阅的产品id
                        mSharedPreferences.edit()
                            .putString("has_subscribe_id", subscribeIds[0]).commit()
                        val subLog: SubscribeLog
                        subLog = SubscribeLog(
                            "c3Vic2NyaWJlVVVJRA",
                            subscribeIds[0],
                            1,
                            1,
                            System.currentTimeMillis()
                        )
                        BackgroundBillingUtil.saveSubscribeLog(plBp, subLog)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The forced value applies only when both App.debug and key_debug_subscribe_open are
            // true.
            if (App.debug && PrefsStore.getInstance().getBoolean("key_debug_subscribe_open", false)) {
                // 如果是debug构建了，则可以强制设置订阅状态。
                purchased = PrefsStore.getInstance().getBoolean("key_debug_subscribe", false)
            }

            // 返回回去
            if (isSubscribeListener != null) {
                // The result is copied to a val and the listener runs on the main thread.
                val finalPurchased = purchased
                Handler(Looper.getMainLooper()).post(Runnable {
                    isSubscribeListener.call(
                        finalPurchased
                    )
                })
            }
        }

        /**
         * Hops to the main looper before checking, so the database reads in checkProductPurchased
         * run on the main thread.
         */
        private fun onQueryPurchasesForProduct(
            productBean: ProductBean,
            utils: BillingUtils,
            action: Action1<Boolean>?,
            purchaseList: List<Purchase>,
            skuIds: List<String>
        ) {
            Handler(Looper.getMainLooper()).post(Runnable {
                checkProductPurchased(productBean, skuIds, utils, action)
            })
        }

        // 先查商品ID，再查高级版ID，最后查已记录的购买ID
        private fun checkProductPurchased(
            productBean: ProductBean,
            skuIds: List<String>,
            utils: BillingUtils,
            action: Action1<Boolean>?
        ) {
            // Checks in order the comma-separated normal ids, then the pro ids, then the stored
            // log for the product's uuid; each match saves a SubscribeLog for that uuid.
            val ids: Array<String> = productBean.productId.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            var purchased = false
            for (id in ids) {
                try {
                    if (skuIds.contains(id)) {
                        BackgroundBillingUtil.saveSubscribeLog(
                            utils.billingProcessor,
                            SubscribeLog(productBean.uuid, id, 2, 1, System.currentTimeMillis())
                        )
                        purchased = true
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (purchased && action != null) {
                action.call(true)
                return
            }
            // With no pro id the answer is false, without looking at stored logs.
            if (TextUtils.isEmpty(productBean.proProductId)) {
                action?.call(false)
                return
            }
            val proIds: Array<String> = productBean.proProductId.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (id in proIds) {
                try {
                    if (skuIds.contains(id)) {
                        BackgroundBillingUtil.saveSubscribeLog(
                            utils.billingProcessor,
                            SubscribeLog(productBean.uuid, id, 2, 1, System.currentTimeMillis())
                        )
                        purchased = true
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (purchased && action != null) {
                action.call(true)
                return
            }
            val queryBuilder =
                SQLiteManager.getInstance().subscribeLogDao.queryBuilder()
            queryBuilder.where(SubscribeLogDao.Properties.Uuid.eq(productBean.uuid))
            val logs: List<SubscribeLog> = queryBuilder.list()
            // Only the purchasingId of the first log row for the uuid is compared with the owned
            // skus.
            if (logs.isNotEmpty() && !TextUtils.isEmpty(logs[0].purchasingId)) {
                try {
                    if (skuIds.contains(logs[0].purchasingId)) {
                        BackgroundBillingUtil.saveSubscribeLog(
                            utils.billingProcessor,
                            SubscribeLog(
                                productBean.uuid, logs[0].purchasingId, 2, 1,
                                System.currentTimeMillis()
                            )
                        )
                        purchased = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (action != null) {
                action.call(purchased)
            }
        }

        /**
         * The purchase list is ignored; only the sku ids are posted to the main thread, and a null
         * listener makes the posted task do nothing.
         */
        private fun notifyPurchaseIds(
            skuIdsListener: Action1<List<String>>?,
            purchaseList: List<Purchase>?,
            skuIds: List<String>?
        ) {
            Handler(Looper.getMainLooper()).post(Runnable {
                if (skuIdsListener != null) {
                    skuIdsListener.call(skuIds)
                }
            })
        }

        /**
         * Exact id match against the owned subscription skus; the listener gets the result on the
         * main thread.
         */
        private fun checkSubscribeId(
            productId: String,
            isSubscribeListener: Action1<Boolean>?,
            purchaseList: List<Purchase>,
            skuIds: List<String>
        ) {
            val subscribed: Boolean
            if (skuIds.contains(productId)) {
                putString("has_subscribe_id", productId)
                subscribed = true
            } else {
                subscribed = false
            }
            if (isSubscribeListener != null) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    isSubscribeListener.call(subscribed)
                })
            }
        }

        /**
         * Only the first ProductDetails is used, and its first offer must exist because of the !!.
         */
        private fun updatePricesFromDetails(
            priceKey: String,
            updatePrice: Action0?,
            products: List<ProductDetails?>?
        ) {
            if (products != null && products.size > 0) {
                val details = products[0]
                if (details != null) {
                    // 取第一个收费阶段的价格
                    var formattedPrice = ""
                    // Picks the first pricing phase with a positive amount, skipping free phases.
                    // Example: phases [0 micros trial, 4990000 micros "$4.99"] give "$4.99".
                    for (pricingPhase in details.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList) {
                        if (pricingPhase.priceAmountMicros <= 0L) continue
                        formattedPrice = pricingPhase.formattedPrice
                        break
                    }
                    if (!TextUtils.isEmpty(formattedPrice)) {
                        // The price is saved under priceKey, and the commit call returns only
                        // after the write is finished.
                        mSharedPreferences.edit().putString(priceKey, formattedPrice).apply()
                        mSharedPreferences.edit().putString(priceKey, formattedPrice).commit()
                    }
                }
                // updatePrice is posted whenever the list is non-empty, even if no price was
                // found.
                if (updatePrice != null) {
                    App.postToUi(Runnable { updatePrice.call() })
                }
            }
        }

        private fun updateProductPrices(updatePrice: Action0?, products: List<ProductDetails?>) {
            // Maps each returned productId to its first positive-priced phase, using the same rule
            // as updatePricesFromDetails.
            val prices: MutableMap<String, String> = HashMap()
            for (details in products) {
                if (details != null) {
                    // 取第一个收费阶段的价格
                    var formattedPrice = ""
                    for (pricingPhase in details.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList) {
                        if (pricingPhase.priceAmountMicros <= 0L) continue
                        formattedPrice = pricingPhase.formattedPrice
                        break
                    }
                    if (!TextUtils.isEmpty(formattedPrice)) {
                        prices[details.productId] = formattedPrice
                    }
                }
            }
            val beans: List<ProductBean> =
                SQLiteManager.getInstance().productDao.queryBuilder().list()
            // A row takes a new price only for a column whose id got a price; other rows and
            // columns keep their old values.
            for (bean in beans) {
                if (!TextUtils.isEmpty(bean.productId) && prices[bean.productId] != null) {
                    bean.price = prices[bean.productId]
                }
                if (!TextUtils.isEmpty(bean.proProductId) && prices[bean.proProductId] != null) {
                    bean.proPrice = prices[bean.proProductId]
                }
            }
            // All rows are rewritten in one transaction, changed or not.
            SQLiteManager.getInstance().productDao.insertOrReplaceInTx(beans)
            if (updatePrice != null) {
                App.postToUi(Runnable { updatePrice.call() })
            }
        }

        private fun showToast(message: String) {
            // Toasts must be shown from the main thread: directly when already there, otherwise
            // posted to it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(App.getAppContext(), message, Toast.LENGTH_LONG).show()
            } else {
                Handler(Looper.getMainLooper()).post(Runnable {
                    Toast.makeText(App.getAppContext(), message, Toast.LENGTH_LONG).show()
                })
            }
        }

        /**
         * Opened lazily on first use; the SuppressLint stops lint objecting to the
         * MODE_MULTI_PROCESS flag.
         */
        @delegate:SuppressLint("WrongConstant")
        val mSharedPreferences: SharedPreferences by lazy {
            App.getAppContext()
                .getSharedPreferences("profile_bill", Context.MODE_MULTI_PROCESS)
        }

        @JvmStatic
        fun getString(key: String, defaultValue: String): String {
            return mSharedPreferences
                .getString(key, defaultValue) ?: defaultValue
        }

        @JvmStatic
        fun putString(key: String, value: String) {
            mSharedPreferences.edit().putString(key, value).commit()
        }

    }

}
