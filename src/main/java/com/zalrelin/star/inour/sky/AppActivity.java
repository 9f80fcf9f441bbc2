/*
 * Hosts a Qt-based Android activity and adds startup, billing, notification-permission,
 * update-check and back-key hooks around the Qt lifecycle. In onCreate, the two loaders run first,
 * then the Qt activity itself, then billing setup and the permission flow. The in-app update check
 * runs on one of two paths: directly, or after the permission result arrives. Activity-result,
 * pause and resume events are passed to native methods, and a missing native binding is only
 * printed. A timeout flag is stored when the last saved time is more than 30 minutes old.
 */
package com.zalrelin.star.inour.sky;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import app.device.settings.FirebaseHelper;
import app.device.settings.PrefsStore;
import app.analytics.events.ConfigKeys;
import app.analytics.events.EventKeys;
import app.analytics.events.UserChannelKeys;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.services.DownloadService;
import com.zalrelin.star.inour.sky.app.utils.InAppUpdateUtils;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;

import org.qtproject.qt5.android.bindings.QtActivity;

import startup.loader.LaunchLoader;
import startup.loader.StartupLoader;

public class AppActivity extends QtActivity {
    /**
     * Request code for the notification permission request; onRequestPermissionsResult acts only
     * on results that carry this code.
     */
    public static final int REQUEST_PERMISSION = 291;

    /**
     * Billing helper owned by this activity; it is released in onDestroy and also by the second
     * callback given to initBilling.
     */
    private BillingUtils billingUtils = new BillingUtils();

    /**
     * POST_NOTIFICATIONS is a runtime permission only on Android 13 and later. Below that, and
     * when it is already granted, the update check runs at once; otherwise it is deferred to
     * onRequestPermissionsResult.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 检查权限状态
            int status = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (status == PackageManager.PERMISSION_GRANTED) {
                // 权限已获取，无需请求
                InAppUpdateUtils.checkUpdate(this);
            } else {
                // 请求权限
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSION);
                // Logged each time the request is issued, that is, whenever the permission was not
                // already granted.
                FirebaseHelper.logEvent(this, UserChannelKeys.channelKey);
            }
        } else {
            InAppUpdateUtils.checkUpdate(this);
        }
    }

    /**
     * Implemented in native code; each override wraps its call in a catch for
     * UnsatisfiedLinkError, so an unbound native method prints a trace instead of crashing.
     */
    public native void qtOnActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            qtOnActivityResult(requestCode, resultCode, data);
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both loader calls run before super.onCreate, so they act on the activity before the Qt
        // activity's own creation.
        StartupLoader.up(this);
        LaunchLoader.attach(this);

        super.onCreate(savedInstanceState);

        // The first callback does nothing; the second releases this activity's billing helper.
        billingUtils.initBilling(EventKeys.key, ConfigKeys.key, this, new Action0() {
            @Override
            public void call() {

            }
        }, new Action0() {
            @Override
            public void call() {
                billingUtils.release(AppActivity.this);
            }
        });

        askNotificationPermission();

        // 30 * 60 * 1000 = 1,800,000 ms. When no time was saved, the default 0 makes the
        // difference the whole current epoch time, so the flag is set on a first launch too.
        long time = PrefsStore.getInstance().getLong(PrefsStore.lastTimeKey, 0);
        if (System.currentTimeMillis() - time > 30 * 60 * 1000) {
            PrefsStore.getInstance().putBoolean(PrefsStore.timeoutFlagKey, true);
        }
    }

    @Override
    public void onDestroy() {
        billingUtils.release(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Releasing the back key starts DownloadService. Any exception from startService is
        // ignored, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            try {
                Intent intent = new Intent(this, DownloadService.class);
                startService(intent);
            } catch (Exception e) {
            }

        }

        return super.onKeyUp(keyCode, event);
    }

    public native void qtOnPause();

    @Override
    public void onPause() {
        super.onPause();
        try {
            qtOnPause();
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array means the request was cancelled, so it is skipped. The
        // update check runs whether the permission was granted or denied; only a denial is logged.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            if (PackageManager.PERMISSION_DENIED == grantResults[0]) {//拒绝权限
                FirebaseHelper.logEvent(this, UserChannelKeys.valueKey);
            }
            InAppUpdateUtils.checkUpdate(this);
        }

    }

    public native void qtOnResume();

    @Override
    public void onResume() {
        super.onResume();
        try {
            qtOnResume();
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

}
