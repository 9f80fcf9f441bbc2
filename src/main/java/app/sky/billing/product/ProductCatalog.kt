/*
 * Defines the fixed set of seven subscription products as single shared instances. It exposes them
 * through getters and through a nested factory that forwards to those same getters. The factory's
 * find maps a product name and billing period to one instance, falling back to the start-page
 * products for unknown names. It also falls back to yearly for periods other than monthly.
 */
package app.sky.billing.product

import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit

object ProductCatalog {

    /**
     * The factory holds no state and its getters read this object's products only when called.
     * Creating it before the product fields is therefore harmless.
     */
    val factory = ProductFactory()


    /*Start page*/
    private val startPageYearly = BillingProduct("start_page", "305annual2999in0820", "$29.99", BillingTimeUnit.yearly)
    /**
     * Products that share a billingName differ only by period, so periodSuffix keeps their storage
     * keys distinct.
     */
    private val startPageMonthly =BillingProduct("start_page", "305monthly0499in0820", "$4.99", BillingTimeUnit.monthly)

    /*Discount*/
    private  val  discountYearly = BillingProduct("subscribe_discount", "305annual1799in1016", "$14.99", BillingTimeUnit.yearly)
    /*Remove ad*/
    private  val removeAdYearly = BillingProduct("subscribe_remove_ad", "305annual2999in0820", "$29.99", BillingTimeUnit.yearly)
    /**
     * These reuse the start-page subscribe ids. Their storage keys still differ because
     * billingName is part of every key.
     */
    private  val removeAdMonthly = BillingProduct("subscribe_remove_ad", "305monthly0499in0820", "$4.99", BillingTimeUnit.monthly)

    /*Festival */
    private val festivalYearly = BillingProduct("subscribe_festival", "305annual2999in0820", "$29.99", BillingTimeUnit.yearly)
    private val festivalMonthly = BillingProduct("subscribe_festival", "305monthly0499in0820", "$4.99", BillingTimeUnit.monthly)






    fun getDiscountYearly() = discountYearly

    fun getStartPageMonthly() = startPageMonthly

    fun getStartPageYearly() = startPageYearly

    fun getFestivalMonthly() = festivalMonthly

    fun getFestivalYearly() = festivalYearly

    fun getRemoveAdMonthly() = removeAdMonthly

    fun getRemoveAdYearly() = removeAdYearly


    @JvmStatic fun getDefaultMonthlyProduct() = factory.getStartPageMonthly()

    @JvmStatic fun getDefaultYearlyProduct() = factory.getStartPageYearly()



    class ProductFactory {

        // Builds a new list on each call, always with the same seven products in this order.
        fun getAllProducts(): List<BillingProduct> {
            val products = ArrayList<BillingProduct>()
            products.add(getStartPageMonthly())
            products.add(getStartPageYearly())
            products.add(getDiscountYearly())
            products.add(getRemoveAdMonthly())
            products.add(getRemoveAdYearly())
            products.add(getFestivalMonthly())
            products.add(getFestivalYearly())
            return products
        }

        // An unknown or null name falls back to the start page, and "subscribe_discount" ignores
        // the period. Any unit other than monthly resolves to yearly. For example,
        // find("subscribe_festival", weekly) gives festivalYearly and find(null, monthly) gives
        // startPageMonthly.
        fun find(name: String?, billingTimeUnit: BillingTimeUnit): BillingProduct {
            return when (name) {
                "start_page" -> when (billingTimeUnit) {
                    BillingTimeUnit.monthly -> getStartPageMonthly()
                    BillingTimeUnit.yearly -> getStartPageYearly()
                    else -> getStartPageYearly()
                }
                "subscribe_festival" -> when (billingTimeUnit) {
                    BillingTimeUnit.monthly -> getFestivalMonthly()
                    BillingTimeUnit.yearly -> getFestivalYearly()
                    else -> getFestivalYearly()
                }
                "subscribe_discount" -> getDiscountYearly()

                "subscribe_remove_ad" -> when (billingTimeUnit) {
                    BillingTimeUnit.monthly -> getRemoveAdMonthly()
                    BillingTimeUnit.yearly -> getRemoveAdYearly()
                    else -> getRemoveAdYearly()
                }
                else -> when (billingTimeUnit) {
                    BillingTimeUnit.monthly -> getStartPageMonthly()
                    BillingTimeUnit.yearly -> getStartPageYearly()
                    else -> getStartPageYearly()
                }
            }
        }

        // Each getter forwards to ProductCatalog, so the factory and the catalog always hand out
        // the same instances.
        fun getDiscountYearly() = ProductCatalog.getDiscountYearly()

        fun getStartPageMonthly() = ProductCatalog.getStartPageMonthly()

        fun getStartPageYearly() = ProductCatalog.getStartPageYearly()

        fun getFestivalMonthly() = ProductCatalog.getFestivalMonthly()

        fun getFestivalYearly() = ProductCatalog.getFestivalYearly()

        fun getRemoveAdMonthly() = ProductCatalog.getRemoveAdMonthly()

        fun getRemoveAdYearly() = ProductCatalog.getRemoveAdYearly()
    }
}
