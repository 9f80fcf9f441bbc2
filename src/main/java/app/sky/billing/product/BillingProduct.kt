/*
 * Resolves a subscription's price and id from the key-value store in BillingUtils. The keys are
 * built from the product name and a billing-period suffix. On first use the constructor defaults
 * are written to the store, so later calls return the stored values instead.
 */
package app.sky.billing.product

import android.text.TextUtils
import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils

class BillingProduct(
    val billingName: String,
    val subscribeId: String,
    val subscribePrice: String,
    val billingTimeUnit: BillingTimeUnit
) {
    /**
     * Weekly maps to "_week" and monthly to "_month". Every other unit, yearly included, falls
     * through to "_year".
     */
    fun periodSuffix(): String {
        var suffix = "_year"
        when (billingTimeUnit) {
            BillingTimeUnit.weekly -> suffix = "_week"
            BillingTimeUnit.monthly -> suffix = "_month"
            else -> {}
        }
        return suffix
    }

    fun resolvePrice(): String {
        val settings = BillingUtils

        // A non-empty cached price wins. This class only reads the cache key and never writes it.
        val cachedPrice = settings.getString(getPriceCacheKey(), "")
        if (!TextUtils.isEmpty(cachedPrice)) return cachedPrice

        // An empty stored price counts as absent. The constructor price is then saved and
        // returned, so later calls read it from storage.
        var price = settings.getString(getPriceKey(), "")
        return if (TextUtils.isEmpty(price)) {
            settings.putString(getPriceKey(), subscribePrice)
            subscribePrice
        } else price
    }

    fun resolveId(): String {
        val settings = BillingUtils

        // Same seeding rule as the price: an empty stored id is replaced by subscribeId, which is
        // written back.
        var id = settings.getString(getIdKey(), "")
        return if (TextUtils.isEmpty(id)) {
            settings.putString(getIdKey(), subscribeId)
            subscribeId
        } else id
    }

    /**
     * The suffix already starts with an underscore, so "start_page" yearly gives
     * "profile_bill_start_page_price_get__year".
     */
    fun getPriceCacheKey(): String {
        return "profile_bill_" + billingName + "_price_get_" + periodSuffix()
    }

    fun getPriceKey(): String {
        return "profile_bill_" + billingName + "_price_" + periodSuffix()
    }

    fun getIdKey(): String {
        return "profile_bill_" + billingName + "_id_" + periodSuffix()
    }
}
