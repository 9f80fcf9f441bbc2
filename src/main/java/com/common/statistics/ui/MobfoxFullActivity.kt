/*
 * Shows a full-screen interstitial for the FullMobfox held in the static currentFullAd, which must
 * be set before this activity starts. onCreate sizes the ad container and fills title, description
 * and CTA from the VAST data. When the first creative carries an icon offset, it also plays a
 * cached video. Impression, click and completion tracking URLs are fetched through
 * HouseAdRequests. Their success callbacks hop to the UI thread to log, report to StatsReporter
 * and notify the request's adsCallback. onDestroy sends onAdClose and clears currentFullAd.
 */
package com.common.statistics.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.core.HouseAdRequests
import app.ads.core.StatsReporter
import app.strings.LabelResolver
import com.common.statistics.R
import com.common.statistics.api.StatManager
import com.common.statistics.constant.PlatformName
import com.common.statistics.constant.PlatformType
import com.common.statistics.platform.full.FullMobfox
import com.common.statistics.utils.CustomAdMediaView
import com.common.statistics.utils.L
import java.io.File

class MobfoxFullActivity : Activity() {
	/**
	 * completed becomes true only after a completion tracking request succeeds; onVideoCompleted
	 * checks it to skip further completion reports.
	 */
	fun setCompleted(completed: Boolean) {
		this.completed = completed
	}

	fun isCompleted(): Boolean {
		return completed
	}

	var adContainer: FrameLayout? = null
	var closeIcon: ImageView? = null
	var titleView: TextView? = null
	var descriptionView: TextView? = null
	var ctaButton: TextView? = null
	var btnAdClose: View? = null
	private var completed = false

	@SuppressLint("WrongConstant")
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.a)
		// With no current ad the layout is shown but nothing is bound, and even the close button
		// gets no listener.
		if (currentFullAd == null) {
			return
		}
		//设置全屏无状态栏
		val dector: View = window.decorView
		// Hides navigation and status bars; IMMERSIVE_STICKY lets a swipe reveal them briefly
		// before they hide again.
		dector.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		adContainer = findViewById<FrameLayout>(R.id.i)
		closeIcon = findViewById<ImageView>(R.id.c)
		titleView = findViewById<TextView>(R.id.e)
		descriptionView = findViewById<TextView>(R.id.b)
		ctaButton = findViewById<TextView>(R.id.a)
		btnAdClose = findViewById(R.id.f)
		// 设置关闭按钮监听
		btnAdClose!!.setOnClickListener(View.OnClickListener { view -> closeAd(this@MobfoxFullActivity, view) })

		val fullAd = currentFullAd
		if (fullAd != null) {
			val adClickListener = View.OnClickListener { view -> openClickThrough(fullAd, view) }
			val screenWidth = fullAd.loader.context.resources.displayMetrics.widthPixels
			// The container height is 1.5 times the screen width, taken from the loader context's
			// display metrics; a 1080 px wide screen gives 1620 px.
			val adHeight = (screenWidth * 1.5).toInt()
			// If the container has no layout params yet, new MATCH_PARENT-wide params are created
			// before the height is applied.
			val params = adContainer!!.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight)
			params.height = adHeight
			adContainer!!.layoutParams = params

			// 视频内容 ，展示VAST视频，视频材料从 Creatives 中获取。
			if (fullAd.vastData?.ad?.inLine?.creatives?.creativeList != null && !fullAd.vastData?.ad?.inLine?.creatives?.creativeList!!.isEmpty() && !fullAd.vastData?.ad?.inLine?.creatives?.creativeList!![0].linear.icons.iconList.isEmpty()&& !TextUtils.isEmpty(fullAd.vastData?.ad?.inLine?.creatives?.creativeList!![0].linear.icons.iconList[0].offset)) {
				val url:String = fullAd.vastData?.ad?.inLine?.creatives?.creativeList!![0].linear.icons.iconList[0].offset.toString()
				val videoView = CustomAdMediaView(fullAd.loader.context)
				videoView.isMute = false
				var localPath: String? = null
				if (fullAd.cachedFiles == null) {
					localPath =
						LabelResolver.resolveLabel(-55427830751253L)
				} else {
					// With no cache map, or no entry for the key, the path falls back to a
					// LabelResolver string.
					localPath = fullAd.cachedFiles!![url] ?: LabelResolver.resolveLabel(-55423535783957L)
				}
				videoView.setMediaSource(File(localPath))
				// Completion calls onVideoCompleted with this activity, so the completed flag is
				// per activity instance.
				videoView.completeListener = com.common.statistics.utils.action.Action0 { onVideoCompleted(this@MobfoxFullActivity, fullAd) }
				adContainer?.addView(videoView)
			}

			// 设置广告容器点击监听
			adContainer?.setOnClickListener(adClickListener)

			// 隐藏图标并设置点击监听
			closeIcon?.visibility = View.GONE
			// The close icon is hidden but still wired to the click-through, in case it is shown
			// later.
			closeIcon?.setOnClickListener(adClickListener)
			// Title
			titleView?.text  = fullAd.vastData?.ad?.inLine?.adTitle
			titleView?.setOnClickListener(adClickListener)


			// Desc
			descriptionView?.text  = (if(fullAd.vastData?.ad?.inLine == null)LabelResolver.resolveLabel(-55436420685845L)else fullAd.vastData?.ad?.inLine!!.description) ?: LabelResolver.resolveLabel(-55432125718549L)
			descriptionView?.setOnClickListener(adClickListener)

			// 设置按钮文案
			ctaButton?.text = LabelResolver.resolveLabel(-55445010620437L)

			ctaButton?.visibility = View.VISIBLE
			ctaButton?.setOnClickListener(adClickListener)
			val impression = fullAd.vastData?.ad?.inLine?.impression
			if (impression != null) {
				// The impression is fetched once per onCreate with empty headers; reporting
				// happens only if the fetch succeeds.
				HouseAdRequests.fetch(impression, HashMap<String,String>(), { response -> onImpressionTracked(fullAd,response) }, { error -> onImpressionTrackingError(error) })
			}
			// After display, the ad is removed from FullMobfox.instances by its adid.
			FullMobfox.instances.remove(fullAd.adid)
		}
	}

	@SuppressLint("WrongConstant")
	public override fun onDestroy() {
		super.onDestroy()
		val fullAd = currentFullAd
		if (fullAd != null) {
			// onAdClose fires only while currentFullAd is still set; it is cleared right after.
			val callback = fullAd.request.adsCallback
			if (callback != null) {
				callback.onAdClose(fullAd, fullAd.adsStatus, fullAd.senseName, fullAd.adid)
			}
		}
		currentFullAd = null
	}

	companion object {
		@JvmField
		var currentFullAd: FullMobfox? = null

		/**
		 * 打开点击链接
		 */
		private fun openClickThrough(fullAd: FullMobfox, view: View?) {
			val creativeList = fullAd.vastData?.ad?.inLine?.creatives?.creativeList
			if (creativeList == null || creativeList.isEmpty()) return
			// Only the first creative's clicks are used. The click-through is started with
			// FLAG_ACTIVITY_NEW_TASK because it launches from the loader's context rather than
			// this activity.
			val clicks = creativeList[0].linear.videoClicks
			val clickThroughUrl = clicks.clickThrough.url
			if (clickThroughUrl != null) {
				val uri = Uri.parse(clickThroughUrl.trim())
				val intent = Intent(LabelResolver.resolveLabel(-55200197484565L), uri)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				fullAd.loader.context.startActivity(intent)
			}

			// 上报自定义点击事件
			val customClickUrl = clicks.customClick
			// Custom click tracking is sent whether or not a click-through URL existed, and the
			// click is reported only when this fetch succeeds.
			if (customClickUrl != null) {
				HouseAdRequests.fetch(customClickUrl, HashMap<String, String>(), { response -> onClickTrackingSent(fullAd,response) }, { error -> onClickTrackingError(error) })
			}
		}

		private fun onClickTrackingSent(fullAd: FullMobfox, response: String?) {
			//切到UI线程上报点击事件
			StatManager.getInstance().postRunOnUiThread(Runnable { reportClick(fullAd)})
		}

		private fun reportClick(fullAd: FullMobfox) {
			L.log(LabelResolver.resolveLabel(-55024103825429L))
			// Logs a click event tagged with the sense name, platform name and type, and ad id,
			// then notifies adsCallback when present.
			StatsReporter.reportEvent(
				fullAd.loader.context,
				fullAd.senseName,
				LabelResolver.resolveLabel(-55092823302165L),
				PlatformName.getName(fullAd.adsStatus.name),
				PlatformType.getName(fullAd.adsStatus.type),
				fullAd.getAdid())
			if (fullAd.request.adsCallback != null) {
				fullAd.request.adsCallback.onAdClicked(
					fullAd.adsStatus,
					fullAd.senseName,
					fullAd.getAdid())
			}
		}

		private fun onClickTrackingError(error: Exception) {
			error.printStackTrace()
		}

		private fun closeAd(adActivity: MobfoxFullActivity, v: View) {
			adActivity.finish()
		}

		private fun onVideoCompleted(adActivity: MobfoxFullActivity,
									 fullAd: FullMobfox) {
			if (adActivity.isCompleted()) return
			// Stops when there are no creatives. For each media file of the first creative whose
			// url equals a LabelResolver string, that file's type is fetched as the tracking URL.
			val creatives = fullAd.vastData?.ad?.inLine?.creatives?.creativeList ?: return

			// 上报完成事件
			for (file in creatives[0].linear.mediaFiles.mediaFileList) {
				if(file.url== LabelResolver.resolveLabel(-55591039508501L)){
					file.type?.let {
						HouseAdRequests.fetch(it, HashMap<String, String>(), { response -> onCompleteTrackingSent(adActivity,response) }, { error -> onCompleteTrackingError(error) })
					}
				}
			}
		}

		private fun onCompleteTrackingSent(adActivity: MobfoxFullActivity,
										   response: String?) {
			// The flag is set before the log is posted, so later completions on this activity are
			// skipped.
			adActivity.setCompleted(true)
			StatManager.getInstance().postRunOnUiThread(Runnable{ logVideoCompleted() })
		}

		private fun logVideoCompleted() {

			L.log(LabelResolver.resolveLabel(-55874507350037L))
		}

		private fun onCompleteTrackingError(error: Exception) {
			error.printStackTrace()
		}

		private fun onImpressionTracked(fullAd:FullMobfox,response: String?) {
			//切到UI线程上报展示事件
			StatManager.getInstance().postRunOnUiThread(Runnable { reportImpression(fullAd)})
		}

		private fun reportImpression(fullAd: FullMobfox) {
			L.log(LabelResolver.resolveLabel(-55603924410389L))
			// Mirrors reportClick with a different event label, and calls onAdShow instead of
			// onAdClicked.
			StatsReporter.reportEvent(
				fullAd.loader.context,
				fullAd.senseName,
				LabelResolver.resolveLabel(-55681233821717L),
				PlatformName.getName(fullAd.adsStatus.name),
				PlatformType.getName(fullAd.adsStatus.type),
				fullAd.getAdid())
			if (fullAd.request.adsCallback != null) {
				fullAd.request.adsCallback.onAdShow(
					fullAd.adsStatus,
					fullAd.senseName,
					fullAd.getAdid())
			}
		}

		private fun onImpressionTrackingError(error: Exception) {
			error.printStackTrace()
		}
	}
}
