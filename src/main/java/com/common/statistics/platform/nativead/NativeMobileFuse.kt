/*
 * Adapts the MobileFuse native ad SDK to the BaseNativeUtils contract. load hops to the UI thread
 * and calls initAndLoad, which checks the ad id and statistics config, applies test mode and
 * privacy preferences, then either initializes the SDK or goes straight to createAndLoadAd. When
 * the ad loads, its assets are bound into nativeRoot and viewShow is called. On no fill, an ad
 * error or an exception while creating the ad, the same request is handed back to loader.loadads
 * so the waterfall can try its next source. The nativeAd field is shared between the load listener
 * and onDestroy, which clears it.
 */
package com.common.statistics.platform.nativead

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.strings.LabelResolver
import com.common.statistics.R
import com.common.statistics.AdWaterfall
import com.common.statistics.api.StatManager
import com.common.statistics.platform.base.BaseNativeUtils
import com.common.statistics.repository.beans.AdsStatus
import com.common.statistics.utils.AdsRequest
import com.common.statistics.utils.L
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseNativeAd
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.SdkInitListener
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences

class NativeMobileFuse(activity: Activity, page: String, adid: String, adsStatus: AdsStatus, loader: AdWaterfall, request: AdsRequest) :
    BaseNativeUtils(activity, page, adid, adsStatus, loader, request) {
    /**
     * Holds the ad built by the latest createAndLoadAd; onAdLoaded reads it with `?: return`, so a
     * load that arrives after onDestroy binds nothing.
     */
    var nativeAd: MobileFuseNativeAd? = null
    /**
     * Private and never reassigned in this class, so it stays -1 and the check in onInitError
     * always falls back to loader.loadads.
     */
    private var adsType = -1

    override fun onDestroy() {
        super.onDestroy()
        nativeAd = null
    }

    override fun load() {
        // The `!!` requires StatManager to be initialized before load is called; initAndLoad then
        // runs on the UI thread.
        StatManager.getInstance()!!.postRunOnUiThread {
            initAndLoad(this@NativeMobileFuse)
        }
    }

    fun openUrl(url: String?) {
        // Builds an implicit intent whose action comes from LabelResolver, with the URL as data;
        // if no activity can handle it, startActivity throws, the exception is printed and the
        // click does nothing.
        val intent = Intent(LabelResolver.resolveLabel(-53559519977493L), Uri.parse(url))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createAndLoadAd() {
        try {
            // The SDK ad is built with the loader's context, not the activity, while binding below
            // still depends on the activity being alive.
            nativeAd = MobileFuseNativeAd(loader.getContext(), adid)
            nativeAd!!.setListener(object : MobileFuseNativeAd.Listener {
                override fun onAdLoaded() {
                    // Skips binding when the hosting activity is gone, so views are never added to
                    // a finishing or destroyed screen.
                    if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
                        return
                    }
                    bindNativeAd(nativeRoot, nativeAd ?: return)
                    viewShow()
                }

                override fun onAdNotFilled() {
                    try {
                        // No fill passes the same request back to the waterfall; exceptions from
                        // loadads are only printed.
                        loader.loadads(request)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdRendered() {
                }

                override fun onAdClicked() {
                }

                override fun onAdExpired() {
                }

                override fun onAdError(adError: AdError?) {
                    try {
                        // Errors follow the same fallback as no fill, so either outcome advances
                        // the waterfall exactly once per listener callback.
                        loader.loadads(request)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            nativeAd!!.loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
            // A throw from the constructor or loadAd also falls back, so a broken SDK call does
            // not stall the waterfall.
            try {
                loader.loadads(request)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
    }

    /**
     * Looks up each slot in nativeRoot by id and fills it only when the ad reports that asset; a
     * null root or a missing view leaves that slot empty without failing the rest.
     */
    private fun bindNativeAd(nativeRoot: ViewGroup?, mobileFuseNativeAd: MobileFuseNativeAd) {
        val clickableViews: MutableList<View> = ArrayList()
        val iconView: ImageView?
        if (nativeRoot == null) {
            iconView = null
        } else {
            iconView = nativeRoot.findViewById<ImageView?>(R.id.c)
        }
        if (mobileFuseNativeAd.hasIcon()) {
            mobileFuseNativeAd.getIconView()
            val drawable: Drawable? = mobileFuseNativeAd.getIconDrawable()
            iconView?.setImageDrawable(drawable)
        }
        val titleView: TextView?
        if (nativeRoot == null) {
            titleView = null
        } else {
            titleView = nativeRoot.findViewById<TextView?>(R.id.e)
        }
        if (mobileFuseNativeAd.hasTitle()) {
            val title: String? = mobileFuseNativeAd.getTitle(LabelResolver.resolveLabel(-53834397884437L))
            titleView?.setText(title)
        }
        val sponsoredTextView: TextView?
        if (nativeRoot == null) {
            sponsoredTextView = null
        } else {
            sponsoredTextView = nativeRoot.findViewById<TextView?>(R.id.d)
        }
        if (mobileFuseNativeAd.hasSponsoredText()) {
            val sponsoredText: String? = mobileFuseNativeAd.getSponsoredText(LabelResolver.resolveLabel(-53340476645397L))
            sponsoredTextView?.setText(sponsoredText)
        }
        val descriptionTextView: TextView?
        if (nativeRoot == null) {
            descriptionTextView = null
        } else {
            descriptionTextView = nativeRoot.findViewById<TextView?>(R.id.b)
        }
        if (mobileFuseNativeAd.hasDescriptionText()) {
            val descriptionText: String? = mobileFuseNativeAd.getDescriptionText(LabelResolver.resolveLabel(-53396311220245L))
            descriptionTextView?.setText(descriptionText)
        }
        val mainContentContainer: FrameLayout?
        if (nativeRoot == null) {
            mainContentContainer = null
        } else {
            mainContentContainer = nativeRoot.findViewById<FrameLayout?>(R.id.i)
        }
        val mainContentView: View? = mobileFuseNativeAd.getMainContentView()
        // The SDK's main content view fills the media container; the same view is later required
        // to be non-null for interaction registration.
        mainContentContainer?.addView(
            mainContentView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val ctaButton: Button?
        if (nativeRoot == null) {
            ctaButton = null
        } else {
            ctaButton = nativeRoot.findViewById<Button>(R.id.a)
        }
        if (mobileFuseNativeAd.hasCtaButtonText()) {
            val ctaButtonText: String? =
                mobileFuseNativeAd.getCtaButtonText(LabelResolver.resolveLabel(-53477915598869L))
            ctaButton?.setText(ctaButtonText)
        }
        // The CTA button gets its own listener that opens the display URL only when it is
        // non-empty; it is not added to clickableViews, so its clicks go through openUrl instead
        // of the SDK.
        if (mobileFuseNativeAd.hasDisplayUrl()) {
            val displayUrl: String? = mobileFuseNativeAd.getDisplayUrl(LabelResolver.resolveLabel(-53576699846677L))
            ctaButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (!TextUtils.isEmpty(displayUrl)) {
                        openUrl(displayUrl)
                    }
                }
            })
        }
        // Icon, title, sponsored text and description are registered with the SDK when found; null
        // lookups are skipped, so a null root registers an empty list.
        iconView?.let { clickableViews.add(it) }
        titleView?.let { clickableViews.add(it) }
        sponsoredTextView?.let { clickableViews.add(it) }
        descriptionTextView?.let { clickableViews.add(it) }
        // The `!!` throws if getMainContentView returned null, and onAdLoaded does not catch it.
        mobileFuseNativeAd.registerViewForInteraction(mainContentView!!, clickableViews)
    }

    companion object {
        fun initAndLoad(adapter: NativeMobileFuse) {
            // An empty ad id is logged and falls straight back to the next waterfall source
            // without touching the SDK.
            if (TextUtils.isEmpty(adapter.adid)) {
                L.log(LabelResolver.resolveLabel(-54324024156181L))
                adapter.loader.loadads(adapter.request)
                return
            }
            // Without statisticsApi the method returns without loading and without calling
            // loadads, so the waterfall does not advance on this path.
            if (StatManager.getInstance().statisticsApi == null) {
                return
            }
            val config = StatManager.getInstance().statisticsApi!!
            if (config.isAdDebug) {
                MobileFuseSettings.setTestMode(true)
                // The contains check makes the debug prefix idempotent, so repeated loads on the
                // same adapter add it only once.
                if (!adapter.adid!!.contains(LabelResolver.resolveLabel(-53928887164949L))) {
                    adapter.adid = LabelResolver.resolveLabel(-53885937491989L) + adapter.adid
                }
            }
            // Privacy preferences are set before every load, with COPPA off and a consent string
            // from LabelResolver.
            MobileFuse.setPrivacyPreferences(
                MobileFusePrivacyPreferences.Builder()
                    .setSubjectToCoppa(false)
                    .setUsPrivacyConsentString(LabelResolver.resolveLabel(-53980426772501L))
                    .build()
            )
            // When StatManager.isMobileFuseInit is true the ad is created directly; otherwise
            // MobileFuse.init runs with the app key from statisticsApi, and createAndLoadAd waits
            // for onInitSuccess.
            if (StatManager.isMobileFuseInit) {
                adapter.createAndLoadAd()
            } else {
                MobileFuse.init(
                    adapter.loader.context,
                    StatManager.getInstance().statisticsApi?.mobileFuseAppKey, object : SdkInitListener {
                        override fun onInitError() {
                            if (adapter.adsType != 0) {
                                adapter.loader.loadads(adapter.request)
                            }
                        }

                        override fun onInitSuccess() {
                            adapter.createAndLoadAd()
                        }
                    })
            }
        }
    }
}
