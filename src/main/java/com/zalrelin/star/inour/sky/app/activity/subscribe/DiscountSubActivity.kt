/*
 * Sells a discounted yearly subscription behind a one-hour countdown, measured from the first time
 * the page was ever opened, which is stored in preferences. initView reads the intent extras, logs
 * a display event, starts the entry animation and the countdown, and wires the click handlers. The
 * base purchase activity then delivers product details to onProductDetailsLoaded, which refills
 * productDetailsMap. Every price label is derived from the last entry of getPriceStrings or
 * getMonthsList for the default yearly offer. Purchase success and status checks end in one of
 * three ways, chosen by fromInner and App.notifyQtSubStatusChanged: finishing the page, opening
 * the main activity, or restarting the process through the splash screen.
 */
package com.zalrelin.star.inour.sky.app.activity.subscribe

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import app.logging.LogReporter
import com.zalrelin.star.inour.sky.app.App
import com.zalrelin.star.inour.sky.app.MainActivity
import com.zalrelin.star.inour.sky.app.R
import com.zalrelin.star.inour.sky.app.activity.BasePurchaseActivity
import com.zalrelin.star.inour.sky.app.activity.splash.SplashActivity
import com.zalrelin.star.inour.sky.app.databinding.ActivityDiscountSubBinding
import com.zalrelin.star.inour.sky.app.utils.AppPreferences
import com.zalrelin.star.inour.sky.app.utils.SUB_ID
import com.zalrelin.star.inour.sky.app.utils.SubStateConfig
import com.zalrelin.star.inour.sky.app.utils.ToastUtils
import statusbar.StatusBarUtils
import java.util.concurrent.TimeUnit

class DiscountSubActivity : BasePurchaseActivity() {

    /**
     * Read from the "KET_INNER_ENTER" extra. When true, closing only finishes this page; when
     * false, closing launches the main activity, and the success paths branch the same way.
     */
    private var fromInner = false
    /**
     * Epoch millis of the first visit, persisted under KEY_ENTER_DISCOUNT_TIME, so reopening the
     * page continues the same hour instead of starting a new one.
     */
    private var enterTime = 0L
    private var countDownTimer: CountDownTimer? = null
    private lateinit var binding: ActivityDiscountSubBinding
    /**
     * Read from KEY_STYLE; picks between two layouts of the price texts and sets the "b1" or "a1"
     * tag on every logged event.
     */
    private var styleB = false
    /**
     * Replaced as a whole on each subscription details callback and empty until then, so the price
     * helpers return null before loading finishes.
     */
    private val productDetailsMap: HashMap<String, ProductDetails?> = HashMap()
    private var fromPage = ""

    /**
     * Cancels any running timer first so only one ticks. Remaining time is enterTime + 3,600,000 -
     * now; for a first visit 20 minutes ago that is 2,400,000 ms, shown as 40:00 and counting
     * down. Once the hour has passed, no timer starts and the digits keep their layout values.
     */
    private fun startCountdown() {
        countDownTimer?.cancel()

        val totalTime = enterTime + TimeUnit.HOURS.toMillis(1) - System.currentTimeMillis()
        if (totalTime < 0) return

        countDownTimer = CountdownTimer(totalTime, this)
        countDownTimer?.start()
    }

    /**
     * Inner entries return to the previous screen with the a/d transition. Otherwise the main
     * activity is launched and this page is not finished here.
     */
    private fun closePage() {
        if (fromInner) {
            finish()
            overridePendingTransition(R.anim.a, R.anim.d)
        } else {
            MainActivity.launchAppActivity(this)
        }
    }

    /**
     * Ticks once per second. It holds the activity strongly, which is why onDestroy cancels it.
     */
    private class CountdownTimer(
        millisInFuture: Long, private val activity: DiscountSubActivity
    ) : CountDownTimer(millisInFuture, 1000) {
        /**
         * Splits the remaining millis into minutes and seconds, e.g. 125,400 ms → 125 s → "02" and
         * "05". The total never exceeds one hour, so minutes fit in two digits.
         */
        override fun onTick(millisUntilFinished: Long) {
            val totalSeconds = millisUntilFinished / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60

            activity.binding.run {
                A.text = String.format("%02d", minutes)
                D.text = String.format("%02d", seconds)
            }
        }

        /**
         * Forces 00:00 because the last onTick can fire with up to a second still left.
         */
        override fun onFinish() {
            activity.binding.run {
                A.text = "00"
                D.text = "00"
            }
        }
    }

    /**
     * The yearly button and label s get month-based text only when a month count is known, and s
     * is hidden when it is not. Style B shows fixed text on e and hides g and d.
     */
    private fun updatePriceViews() {
        getYearlyMonths(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])?.let { months ->
            binding.e.text = if (styleB) {
                getString(R.string.I)
            } else {
                String.format(getString(R.string.J), months.toString())
            }

            binding.s.text = String.format(getString(R.string.Z), months.toString())
        }

        binding.s.visibility =
            if (getYearlyMonths(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value]) == null) View.GONE else View.VISIBLE
        binding.g.visibility = if (styleB) View.GONE else View.VISIBLE
        binding.d.visibility = if (styleB) View.GONE else View.VISIBLE
    }

    /**
     * closePage runs after the default back handling, so entries that did not come from inside the
     * app still open the main activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closePage()
    }

    /**
     * Stops the timer from writing to binding after destruction and releases the base class
     * billing connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        releaseBilling()
    }

    override fun getLayoutId(): Int {
        return R.layout.h
    }

    override fun createContentView(): View {
        binding = ActivityDiscountSubBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onProductDetailsLoaded(
        productType: String, productDetailsList: Map<String, ProductDetails>
    ) {
        // Only subscription results are handled. An empty result leaves the loading view q visible
        // and x hidden.
        if (BillingClient.ProductType.SUBS == productType) {
            productDetailsMap.clear()
            productDetailsMap.putAll(productDetailsList)

            if (!productDetailsMap.isEmpty()) {
                updatePriceViews()
                binding.q.visibility = View.GONE
                binding.x.visibility = View.VISIBLE

                // The double bang throws if the loaded details hold no price for the yearly offer
                // id.
                val priceText = getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])!!
                // Takes the first decimal number in the price, e.g. "$59.99" → "59.99" → 59.99f.
                // The monthly figure is then 59.99 / 12 = 4.999 → "5.00".
                val priceValue = extractPrice(priceText)
                val price = priceValue?.toFloatOrNull()

                if (price != -1f && price != null) {
                    // The monthly figure replaces the number inside the original price string,
                    // which keeps its currency symbol: "$59.99" becomes "$5.00".
                    val price1Month = String.format("%.2f", price / 12)
                    // Style A shows the full yearly price in E and a smaller, slightly faded F.
                    // Style B hides E and enlarges F.
                    if (!styleB) {
                        binding.E.text =
                            this.getString(R.string.v, getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value]))
                        binding.E.visibility = View.VISIBLE
                        binding.F.textSize = 14f
                        binding.F.alpha = 0.9f
                        binding.F.text =
                            String.format(
                                getString(R.string.n),
                                getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])?.replace(priceValue!!, price1Month)
                            )
                    } else {
                        binding.E.visibility = View.GONE
                        binding.F.textSize = 16f
                        binding.F.alpha = 1f
                        binding.F.text =
                            String.format(
                                getString(R.string.m),
                                getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])?.replace(priceValue!!, price1Month)
                            )
                    }
                } else {
                    // Reached when no decimal number can be parsed, e.g. a price written without a
                    // decimal point. Only the full yearly price is shown, through string o.
                    binding.E.visibility = View.GONE
                    binding.F.textSize = 16f
                    binding.F.text =
                        String.format(
                            getString(R.string.o),
                            getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])
                        )
                }

                // Label g holds the agreement text whose middle part is a tappable link.
                binding.g.text = buildPriceText(true)
            }
        }
    }

    override fun onPurchaseInit() {
    }

    override fun onPurchaseSuccess() {
        // Acts only when App.hasSubscribe reports a subscription. Inner entries then finish after
        // 300 ms or restart the app after 500 ms, depending on App.notifyQtSubStatusChanged.
        if (App.hasSubscribe()) {
            LogReporter.reportWithMoreExtras(
                "subscribe_page",
                "discount_page",
                if (styleB) "b1" else "a1",
                "subscribe",
                "pay_ok",
                "from_page", fromPage
            )

            if (fromInner) {
                if (App.notifyQtSubStatusChanged()) {
                    ToastUtils.show(resources.getString(R.string.T))
                    App.postDelay({ finishAfterSuccess(this) }, 300L)
                } else {
                    ToastUtils.show(resources.getString(R.string.U))
                    App.postDelay({ restartAfterSuccess(this) }, 500L)
                }
            } else {
                ToastUtils.show(resources.getString(R.string.U))
                MainActivity.launchAppActivity(this)
            }
        }
    }

    override fun onPurchasedIds(purchasedIds: List<String>) {
    }

    override fun initView() {
        // styleB, fromInner and fromPage are read before the display event is logged, because the
        // log uses all three.
        styleB = intent.getBooleanExtra("KEY_STYLE", false)
        dismissLoading()

        applyRotationScaleAnimation(binding.o)
        StatusBarUtils.setColor(this, Color.parseColor("#7494FF"))
        fromInner = intent.getBooleanExtra("KET_INNER_ENTER", false)
        fromPage = intent.getStringExtra("KET_FROM_PAGE") ?: ""
        LogReporter.reportWithMoreExtras(
            "subscribe_page",
            "discount_page",
            if (styleB) "b1" else "a1",
            "interaction",
            "display",
            "from_page", fromPage
        )
        // The first visit stores the current time. Later visits reuse it, so the countdown is
        // shared across openings for as long as the preference holds a value.
        enterTime = AppPreferences.getInstance().getLong("KEY_ENTER_DISCOUNT_TIME", 0)

        if (enterTime == 0L) {
            enterTime = System.currentTimeMillis()
            AppPreferences.getInstance().saveLong("KEY_ENTER_DISCOUNT_TIME", enterTime)
        }

        // Must run after enterTime is settled, since the remaining time is computed from it.
        startCountdown()

        binding.i.setOnClickListener(::onCloseClick)
        binding.j.setOnClickListener(::onTermsClick)
        binding.t.setOnClickListener(::onPrivacyClick)
        binding.y.setOnClickListener(::onRefundClick)
        binding.f.setOnClickListener(::onPurchaseClick)
        binding.e.setOnClickListener(::onYearlyPurchaseClick)
    }

    /**
     * The view scales from 0 to 1 while rotating to 36°, then rotates back, at 333 ms per stage,
     * about 666 ms in total. binding.m starts its own animation at the same moment.
     */
    fun applyRotationScaleAnimation(view: View) {
        val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 36f).apply {
            duration = 333
        }
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f).apply {
            duration = 333
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).apply {
            duration = 333
        }
        val rotateBackAnimator = ObjectAnimator.ofFloat(view, "rotation", 36f, 0f).apply {
            duration = 333
        }

        // 动画同时执行
        val togetherSet = AnimatorSet().apply {
            playTogether(rotateAnimator, scaleXAnimator, scaleYAnimator)
        }
        val animatorSet = AnimatorSet().apply {
            playSequentially(togetherSet, rotateBackAnimator)  // 最后执行旋转还原
        }

        animatorSet.start()
        binding.m.playAnimation()
    }

    /**
     * Needs digits, a dot and more digits. "59" gives null, and "1,299.00" gives "299.00" because
     * the comma breaks the match.
     */
    fun extractPrice(input: String): String? {
        // 正则表达式匹配金额，包括负数
        val regex = Regex("-?\\d+\\.\\d+") // 匹配带小数点的数字
        return regex.find(input)?.value // 返回匹配到的第一个结果
    }

    /**
     * Joins four strings and uses their lengths as running offsets for the spans. With lengths 40,
     * 5, 14 and 6, the ranges 0–40 and 40–45 are white, 45–59 is blue and clickable, and 59–65 is
     * white.
     */
    private fun buildPriceText(showTrial: Boolean): SpannableString {
        val text: String
        val yearMonths = getYearlyMonths(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])
        // Uses format Q with the months and the price when a month count is known, otherwise
        // format Y with the price alone.
        text = if (yearMonths == null) String.format(
            getString(R.string.Y),
            getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])
        )
        else String.format(
            getString(R.string.Q),
            yearMonths.toString(),
            getPriceText(SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value])
        )
        val yearText = getString(R.string.e)
        val priceText = getString(R.string.g)
        val cloneText = getString(R.string.f)

        val ends = arrayListOf(
            text.length,
            yearText.length,
            priceText.length,
            cloneText.length
        )

        val fullText = String.format("%s%s%s%s", text, yearText, priceText, cloneText)
        val spannable = SpannableString(fullText)

        // ForegroundColorSpan for text and yearText
        val whiteForegroundSpan = ForegroundColorSpan(Color.WHITE)
        spannable.setSpan(
            whiteForegroundSpan, 0, ends[0], Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE), ends[0], ends[0] + ends[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Custom ClickableSpan for priceText
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(getString(R.string.y))
            }
        }

        // Blue color for priceText clickable span
        val blueColor = Color.parseColor("#0050C2")
        val blueForegroundSpan = ForegroundColorSpan(blueColor)

        spannable.setSpan(
            blueForegroundSpan, ends[0] + ends[1], ends[0] + ends[1] + ends[2], Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannable.setSpan(
            clickableSpan, ends[0] + ends[1], ends[0] + ends[1] + ends[2], Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE), ends[0] + ends[1] + ends[2], ends[0] + ends[1] + ends[2] + ends[3], Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        return spannable
    }

    /**
     * Returns null for a null id, missing details, or a null or empty months list, and otherwise
     * the last month value.
     */
    private fun getYearlyMonths(productId: String?): Int? {
        var months: Int? = null

        productDetailsMap[productId ?: return months]?.let { details ->
            months = getMonthsList(details)?.let { list2 ->
                if (list2.isEmpty()) null else list2[list2.size - 1]
            }
        }

        return months
    }

    /**
     * Returns the last entry of getPriceStrings, or null when the id, the details or the list is
     * missing.
     */
    private fun getPriceText(productId: String?): String? {
        var priceText: String? = null

        productDetailsMap[productId ?: return priceText]?.let { details ->
            priceText = getPriceStrings(details)?.let { list ->
                list[list.size - 1]
            }
        }

        return priceText
    }

    /**
     * Exceptions from startActivity, such as having no app to handle the link, are caught and
     * printed, so a link tap does not crash the page.
     */
    private fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCloseClick(view: View) {
        closePage()
    }

    /**
     * Starts the subscription flow only when the billing manager reports ready. The details lookup
     * can still be null if products have not loaded.
     */
    private fun onYearlyPurchaseClick(view: View) {
        if (billingManager?.isReady() == true) {
            LogReporter.reportWithMoreExtras(
                "subscribe_page",
                "discount_page",
                if (styleB) "b1" else "a1",
                "interaction",
                "click",
                "from_page", fromPage
            )
            launchSubFlow(productDetailsMap[SubStateConfig.productIdMap()[SUB_ID.DEFAULT_YEAR_OFFER.value]])
        } else {
            dismissLoading()
            ToastUtils.show("Billing System is busy, Please wait a moment.")
        }
    }

    private fun onTermsClick(view: View) {
        openUrl(getString(R.string.i))
    }

    private fun onPrivacyClick(view: View) {
        openUrl(resources.getString(R.string.G))
    }

    private fun onRefundClick(view: View) {
        openUrl(resources.getString(R.string.X))
    }

    /**
     * If SubStateConfig is ready, this exits the way a successful purchase does. Entries from
     * outside the app show T and close after 2 s. Otherwise it asks checkSubStatus and handles the
     * answer in onSubStatusChanged.
     */
    private fun onPurchaseClick(view: View) {
        if (SubStateConfig.isConfigReady()) {
            if (fromInner) {
                if (App.notifyQtSubStatusChanged()) {
                    ToastUtils.show(resources.getString(R.string.T))
                    App.postDelay({ finishWithAnim(this) }, 300L)
                } else {
                    ToastUtils.show(resources.getString(R.string.U))
                    App.postDelay({ restartApp(this) }, 500L)
                }
            } else {
                ToastUtils.show(resources.getString(R.string.T))
                Handler(Looper.getMainLooper()).postDelayed({ closeAfterDelay(this) }, 2000L)
            }
        } else {
            checkSubStatus { status -> onSubStatusChanged(this, status) }
        }
    }

    /**
     * The callback's thread is not known here, so the UI work is posted with runOnUiThread.
     * SubStateConfig is read again instead of using status.
     */
    private fun onSubStatusChanged(
        activity: DiscountSubActivity,
        status: Boolean
    ) {
        runOnUiThread { handleSubStatusUi(activity) }
    }

    /**
     * Same exits as the ready branch of onPurchaseClick. If the config is still not ready, toast V
     * is shown.
     */
    private fun handleSubStatusUi(activity: DiscountSubActivity) {
        if (SubStateConfig.isConfigReady()) {
            if (fromInner) {
                if (App.notifyQtSubStatusChanged()) {
                    ToastUtils.show(resources.getString(R.string.T))
                    App.postDelay({ finishWithAnim(activity) }, 300L)
                } else {
                    ToastUtils.show(resources.getString(R.string.U))
                    App.postDelay({ restartApp(activity) }, 500L)
                }
            } else {
                ToastUtils.show(resources.getString(R.string.T))
                Handler(Looper.getMainLooper()).postDelayed({ closeAfterDelay(activity) }, 2000L)
            }
        } else {
            activity.runOnUiThread { showSubFailedToast(activity) }
        }
    }

    /**
     * Helpers run from the delayed posts. Each one acts on the activity passed in rather than on
     * an outer instance.
     */
    companion object {
        private fun showSubFailedToast(activity: DiscountSubActivity) {
            ToastUtils.show(activity.resources.getString(R.string.V))
        }

        private fun finishWithAnim(activity: DiscountSubActivity) {
            activity.finish()
            activity.overridePendingTransition(R.anim.a, R.anim.d)
        }

        /**
         * Starts the splash screen in a new task, then kills this process, so the app starts over
         * and nothing after this call runs.
         */
        private fun restartApp(activity: DiscountSubActivity) {
            val intent = Intent(activity, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
            Process.killProcess(Process.myPid())
        }

        private fun closeAfterDelay(activity: DiscountSubActivity) {
            activity.closePage()
        }

        private fun finishAfterSuccess(activity: DiscountSubActivity) {
            activity.finish()
            activity.overridePendingTransition(R.anim.a, R.anim.d)
        }

        /**
         * Same restart as restartApp, used after a successful purchase when
         * App.notifyQtSubStatusChanged returns false.
         */
        private fun restartAfterSuccess(activity: DiscountSubActivity) {
            val intent = Intent(activity, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
            Process.killProcess(Process.myPid())
        }
    }
}
