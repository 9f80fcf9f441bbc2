/*
 * Launch screen that asks for notification permission and hands notification intents carrying a
 * url to PushManager. Otherwise it starts billing, a timed statistics upload and a splash
 * animation. The next screen is chosen only when the animation ends: without the guide flag the
 * user goes to GuideActivity, and everyone else goes either to the subscribe screen or to the main
 * activity, depending on subscription settings and pro status. onDestroy cancels the animation and
 * releases billing.
 */
package com.zalrelin.star.inour.sky.app.activity.splash;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.device.settings.PrefsStore;
import app.device.settings.SubscribeUtil;
import app.push.PushManager;

import com.airbnb.lottie.LottieAnimationView;
import com.common.statistics.constant.StatConstants;
import com.common.statistics.utils.StatTools;
import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.MainActivity;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.guide.GuideActivity;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.google.firebase.messaging.BaseFirebaseMessagingService;

public class SplashActivity extends BaseActivity{
    public BillingUtils billingUtils = new BillingUtils();
    public LottieAnimationView lottieView;
    /**
     * The NEW_TASK flag lets callers start this screen from a non-activity context.
     */
    public static void start(Context c) {
        Intent intent = new Intent(c, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * 通知权限申请启动器
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // 权限申请结果未做处理
            });
    public Action0 destroyedCallback = new Action0() {
        @Override
        public void call() {
            if (isDestroyed()) {
            }
        }
    };

    /**
     * Handed to initBilling below; it shows a short premium-plan toast only when
     * App.isPremiumPlan() is true at call time.
     */
    public Action0 premiumToastCallback = new Action0() {
        @Override
        public void call() {
            if (App.isPremiumPlan()) {
                Toast.makeText(SplashActivity.this, getResources().getString(R.string.premium_plan_tip), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {
        // 开始时候申请权限
        requestNotificationPermission();
        // An intent whose extras carry a non-empty url is a notification tap. PushManager handles
        // it, and this screen closes before billing, uploads or the animation start.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bundle.getString(BaseFirebaseMessagingService.KEY_IS_FROM);
                String url = bundle.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    PushManager.handleNotificationIntent(this);
                    finish();
                    return;
                }
            }
        }

        billingUtils.initBilling("","",SplashActivity.this,destroyedCallback,premiumToastCallback);
        long current = System.currentTimeMillis();
        // The stored value is the time the next upload is due, not the time of the last one. With
        // nothing stored it reads 0, so the first launch uploads and saves now plus TIME_8_HOUR,
        // and launches before that moment skip the upload.
        if (getLastUploadTime() < current) {
            StatTools.uploadData8Hours(this);
            saveUploadTime(current);
        }
        lottieView = findViewById(R.id.lottie_splash);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When KEY_HAS_GUIDE is not set, the else branch opens GuideActivity with a
                // transition and finishes this screen.
                if (PrefsStore.getInstance().getBoolean("KEY_HAS_GUIDE", false)) {
                    boolean uploadLater = PrefsStore.getInstance().getBoolean("key_upload_later", false);
                    // An upload deferred through key_upload_later runs here, and the flag is then
                    // cleared so it runs only once.
                    if (uploadLater) {
                        StatTools.uploadData8Hours(SplashActivity.this);
                        PrefsStore.getInstance().putBoolean("key_upload_later", false);
                    }
                    // When the subscribe screen is due, non-pro users always see it. Pro users see
                    // it only if KEY_IS_GO_SUBSCRIBE is set and otherwise go to the main activity,
                    // as every user does when the screen is not due.
                    if (SubscribeUtil.shouldShowSubscribe()) {
                        if (UserManager.getInstance().isProUser()) {
                            if (PrefsStore.getInstance().getBoolean("KEY_IS_GO_SUBSCRIBE", false)){
                                SubscribeUtil.startSubscribeActivity(SplashActivity.this,true);
                            }else{
                                MainActivity.launchAppActivity(SplashActivity.this);
                            }
                        } else {
                            SubscribeUtil.startSubscribeActivity(SplashActivity.this, true);
                        }
                    } else {
                        MainActivity.launchAppActivity(SplashActivity.this);
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    finish();

                    SplashActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 请求申请授权方法
     */
    public final void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request. It is also skipped when the permission is already granted, and the launcher
        // ignores the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13及以上版本
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    public final long getLastUploadTime() {
        Context context = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when nothing is stored, which is always below the current time and so forces
        // an upload.
        return null == prefs ? 0 : prefs.getLong(StatConstants.TARGET_TIME_8_HOUR, 0);
    }

    public final void saveUploadTime(long curTime) {
        Context context = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (null != prefs) {
            // Stores the due time rather than curTime itself, and commit writes it synchronously
            // before returning.
            curTime += StatConstants.TIME_8_HOUR;
            prefs.edit().putLong(StatConstants.TARGET_TIME_8_HOUR, curTime).commit();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation and releases billing before the base class teardown.
        if (lottieView!=null)
            lottieView.cancelAnimation();
        billingUtils.release(this);
        super.onDestroy();
    }

}
