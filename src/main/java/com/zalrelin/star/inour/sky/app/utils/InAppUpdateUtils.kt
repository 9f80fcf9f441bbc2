/*
 * Checks Google Play for an app update and, when a flexible update is available, counts in
 * PrefsStore how many times that version code has been offered. It starts the flexible update flow
 * only while that count stays within AppConfig2.maxUpdatePrompts. An install-state listener
 * registered first waits for the download to finish, logs it through the BrowserManager callback
 * when one is set, shows a restart dialog and unregisters itself. Separately, handleUpdateResult
 * runs when the info request completes and shows the same dialog if an update is already
 * downloaded. Pressing RESTART logs the click and calls completeUpdate.
 */
package com.zalrelin.star.inour.sky.app.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import app.browser.host.BrowserManager
import app.device.settings.AppConfig2
import app.device.settings.PrefsStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

class InAppUpdateUtils {
    companion object {
        /**
         * Lets Java callers reach this as a static method on InAppUpdateUtils.
         */
        @JvmStatic
        fun checkUpdate(activity: Activity) {
            // Holds the version code stored at the previous check, or -1 when none was stored, so
            // the first update ever seen resets the counter.
            val currentVersion = PrefsStore.getInstance().getInt("key_update_version", -1)
            val manager = AppUpdateManagerFactory.create(activity)
            val updateInfo = manager.appUpdateInfo
            // Runs only when the info request succeeds, so a failed query never prompts.
            updateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // A new version code restarts the count; for example, stored 41 and available
                    // 42 sets the count to 0 before it rises to 1.
                    if (currentVersion != info.availableVersionCode()) {
                        PrefsStore.getInstance().putInt("key_update_times", 0)
                    }
                    PrefsStore.getInstance().putInt("key_update_version", info.availableVersionCode())
                    // Read after the possible reset, so the first check for a version yields times
                    // 1.
                    var times = PrefsStore.getInstance().getInt("key_update_times", 0)
                    times++
                    PrefsStore.getInstance().putInt("key_update_times", times)
                    val maxUpdatePrompts = AppConfig2.maxUpdatePrompts
                    // With maxUpdatePrompts 3, checks 1 to 3 start the flow and later checks skip it. A
                    // maxUpdatePrompts of -1 removes the limit.
                    if (times <= maxUpdatePrompts || maxUpdatePrompts == -1) {
                        // Registered before the flow starts so it receives the state changes of
                        // the download that the flow begins.
                        manager.registerListener(object : InstallStateUpdatedListener {
                            override fun onStateUpdate(state: InstallState) {
                                // 检查是否正在下载
                                if (state.installStatus() == InstallStatus.DOWNLOADING) {
                                    // 获取进度
                                    state.bytesDownloaded()
                                    state.totalBytesToDownload()
                                } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
                                    // Logging is skipped when no callback is set; the dialog is
                                    // still shown.
                                    val callback = BrowserManager.getInstance().getCallback()
                                    if (callback != null) {
                                        callback.saveLog("normal_page", "UpdateDialog", "Downloaded", "", "")
                                    }
                                    AlertDialog.Builder(activity)
                                        .setMessage("An update has just been downloaded.")
                                        .setPositiveButton("RESTART") { dialog, which -> onRestartClicked(manager, dialog, which) }
                                        .show()
                                    // 下载完成后注销监听器
                                    manager.unregisterListener(this)
                                }
                            }
                        })
                        val callback = BrowserManager.getInstance().getCallback()
                        if (callback != null) {
                            callback.saveLog("normal_page", "UpdateDialog", "Show", "", "")
                        }
                        // The last argument is the request code the activity receives with the
                        // flow's result.
                        manager.startUpdateFlowForResult(
                            info, activity, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                                .setAllowAssetPackDeletion(true).build(), 273
                        )
                    }
                }
            }
            // Fires on success and on failure, whether or not the success listener prompted, so a
            // finished download is offered even when the prompt limit has been reached.
            updateInfo.addOnCompleteListener { task ->
                handleUpdateResult(activity, manager, task)
            }
        }

        fun handleUpdateResult(activity: Activity, appUpdateManager: AppUpdateManager, task: Task<*>) {
            try {
                // Reading the result throws if the request failed; the catch prints the trace and
                // shows no dialog. A downloaded but uninstalled update is thus offered for restart
                // on every check.
                val appUpdateInfo = task.result as AppUpdateInfo
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // After the update is downloaded, show a notification
                    // and request user confirmation to restart the app.
                    AlertDialog.Builder(activity)
                        .setMessage("An update has just been downloaded.")
                        .setPositiveButton("RESTART") { dialog, which -> onRestartClicked(appUpdateManager, dialog, which) }
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onRestartClicked(appUpdateManager: AppUpdateManager, arg0: DialogInterface, arg1: Int) {
            // Logs the click only when a callback is set; completeUpdate then installs the
            // downloaded update and restarts the app.
            val callback = BrowserManager.getInstance().getCallback()
            callback?.saveLog("normal_page", "UpdateDialog", "Restart", "", "")
            appUpdateManager.completeUpdate()
        }
    }
}
