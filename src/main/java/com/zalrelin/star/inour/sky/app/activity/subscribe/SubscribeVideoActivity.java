/*
 * Video version of the subscription screen: it plays a bundled clip above the monthly and yearly
 * plan choices, with yearly preselected. initData starts billing, sizes the banner, starts the
 * video and wires the clicks. refreshAction redraws the plan rows and a spannable summary line
 * from BillingUtils prices, and billingCallback closes the page with RESULT_OK once the app
 * reports a premium plan. The MediaPlayer handed over in onPrepared is shared by the mute and
 * replay controls, and onCompletion shows an end cover. onDestroy releases the player, the video
 * view and billing.
 */
package com.zalrelin.star.inour.sky.app.activity.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.analytics.events.EventReporter;
import app.device.settings.DebugLog;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.MainActivity;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.MyVideoView;
import com.zalrelin.star.inour.sky.app.views.RoundRelativeLayout;

/**
 * * App进入方式：
 * * 1.从主页打开
 * * 2.从引导页，点击开始按钮后打开
 * * ，选择从哪里进入，方便点击关闭后的跳转逻辑
 */
public class SubscribeVideoActivity extends BaseActivity {

    public MyVideoView videoView;
    public RelativeLayout endCover;
    /**
     * Null until onPrepared supplies the player, and null again after onDestroy. Mute and replay
     * both check for null before using it.
     */
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;
    public boolean innerEnter; //是否是内部进入

    public RelativeLayout bannerLayout;

    public RoundRelativeLayout subscribeButton;

    public TextView agreementLink;
    public TextView policyLink;
    public TextView privacyLink;

    public TextView subscribeText;
    public ImageView muteButton;
    public ImageView replayButton;

    public RelativeLayout monthlyOption;
    public RelativeLayout yearlyOption;

    public ImageView monthlyCheckIcon;
    public ImageView monthlyCheck;
    public ImageView yearlyBadge;

    public ImageView monthlyIcon;
    public ImageView yearlyIcon;

    public TextView monthlyPrice;
    public TextView monthlyDiscount;
    public TextView yearlyPrice;
    public TextView yearlyTrialText;

    public ImageView closeButton;
    public TextView restoreButton;

    /**
     * All billing calls use this one instance. initData initializes it, onSubscribeClick retries
     * that while billingInitialized is false, and onDestroy releases it after the video resources.
     */
    public BillingUtils billingUtils = new BillingUtils();

    /**
     * Records whether onMuteClick last set the player volume to zero. Replaying the video does not
     * reset it.
     */
    public Boolean muted = false;

    //1 - monthly ; 2 - yearly
    public int selectedPlan = 2;

    /**
     * This hook is handed to BillingUtils and is also called after every plan change, so the
     * summary text and rows are always rebuilt by refreshPlanUi.
     */
    public Action0 refreshAction = () -> {
        refreshPlanUi();
    };

    /**
     * Acts only when the app reports a premium plan. Otherwise the page stays open with the
     * RESULT_CANCELED set in initData.
     */
    public Action0 billingCallback = new Action0() {
        @Override
        public void call() {
            if (App.getApp().isPremiumPlan()) {
                showToast(getResources().getString(R.string.C));
                setResult(RESULT_OK);
                exitPage();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.x;
    }

    /**
     * Loads the clip from the app's raw resources through an android.resource URI. The media
     * controller is attached but set invisible.
     */
    public void setupVideo() {
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setVisibility(View.INVISIBLE);

        // 构建视频文件的Uri
        Uri uri = Uri.parse(String.format("android.resource://%s/%s", getPackageName(), R.raw.a));

        // 设置VideoView的路径
        videoView.setVideoURI(uri);
        videoView.start();

        // The player object only becomes available through this listener. Until it fires, mute and
        // replay have no player to act on.
        videoView.setOnPreparedListener(p0 -> onPrepared(p0));
        videoView.setOnCompletionListener(p0 -> onCompletion(p0));
    }

    @Override
    public void initData() {
        getWindow().setStatusBarColor(Color.parseColor("#002356"));
        Intent intent = getIntent();
        // When the extra is missing this is false, and exitPage then opens the main screen instead
        // of finishing.
        innerEnter = intent.getBooleanExtra("KET_INNER_ENTER", false);

        billingUtils.initBilling("start_page", "a1",  this, refreshAction, billingCallback);
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "a1", "interaction", "display");

        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point windowSize = new Point();
        windowManager.getDefaultDisplay().getSize(windowSize);

        // Size the banner from the shorter side of the display
        int disWidth = Math.min(windowSize.x, windowSize.y);
        int disHeight = Math.max(windowSize.x, windowSize.y);
        mainParams.width = disWidth;
        // The banner height is the width divided by 1.125. For example, a 1080x2340 display gives
        // a banner of 1080 by 960.
        mainParams.height = (int) (disWidth / 1.125f);
        bannerLayout.setLayoutParams(mainParams);
        // Video errors are caught and logged, so billing, the listeners and the plan rows are
        // still set up even if playback cannot start.
        try {
            setupVideo();
        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
        // The end cover starts hidden, and only onCompletion shows it again.
        endCover.setVisibility(View.GONE);

        //Listener
        agreementLink.setOnClickListener(view -> onAgreementClick(view));
        policyLink.setOnClickListener(view -> onPolicyClick(view));
        privacyLink.setOnClickListener(view -> onPrivacyClick(view));
        monthlyOption.setOnClickListener(view -> onMonthlyOptionClick(view));
        yearlyOption.setOnClickListener(view -> onYearlyOptionClick(view));
        subscribeButton.setOnClickListener(view -> onSubscribeClick(view));
        muteButton.setOnClickListener(view -> onMuteClick(view));
        replayButton.setOnClickListener(view -> onReplayClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        restoreButton.setOnClickListener(view -> onRestoreClick(view));

        // Draws the rows and the summary once for the preselected yearly plan.
        refreshAction.call();
        // This is the default result for the caller. Only billingCallback replaces it with
        // RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onInit() {
        // initData relies on every view bound here, so this must run before it.
        videoView = findViewById(R.id.g);
        bannerLayout = findViewById(R.id.S2);
        endCover = findViewById(R.id.n2);
        subscribeButton = findViewById(R.id.z);

        agreementLink = findViewById(R.id.D0);
        policyLink = findViewById(R.id.P1);
        privacyLink = findViewById(R.id.K2);

        monthlyOption = findViewById(R.id.z0);
        yearlyOption = findViewById(R.id.A0);
        monthlyCheckIcon = findViewById(R.id.x0);
        monthlyCheck = findViewById(R.id.y0);
        yearlyBadge = findViewById(R.id.M1);
        monthlyIcon = findViewById(R.id.e2);
        yearlyIcon = findViewById(R.id.f2);
        monthlyPrice = findViewById(R.id.C1);
        monthlyDiscount = findViewById(R.id.D1);
        yearlyPrice = findViewById(R.id.W3);
        yearlyTrialText = findViewById(R.id.X3);

        closeButton = findViewById(R.id.P3);

        subscribeText = findViewById(R.id.m0);
        // Without this movement method, the ClickableSpan set by buildSubscribeText would not
        // respond to taps.
        subscribeText.setMovementMethod(LinkMovementMethod.getInstance());

        muteButton = findViewById(R.id.q0);
        replayButton = findViewById(R.id.r0);

        restoreButton = findViewById(R.id.l0);
    }


    /**
     * Joins four strings: the formatted price line for the chosen plan, then three fixed strings.
     * It colours them by their lengths: the first, second and fourth parts are white, and the
     * third is blue and opens the R.string.o link when tapped. For example, lengths 20, 5, 3 and 7
     * give white 0 to 20 and 20 to 25, blue and clickable 25 to 28, and white 28 to 35.
     */
    public final SpannableString buildSubscribeText(boolean isYear) {
        String subscribeStr = "";
        if (isYear) {
            subscribeStr = String.format(getString(R.string.A), billingUtils.getPrice("start_page", BillingTimeUnit.yearly));
        } else {
            subscribeStr = String.format(getString(R.string.y), billingUtils.getPrice("start_page", BillingTimeUnit.monthly));
        }
        String priceStr = subscribeStr;
        String tosStr = getString(R.string.d);
        String andStr = getString(R.string.f);
        String prvStr = getString(R.string.e);

        int priceLen = priceStr.length();
        int tosLen = tosStr.length();
        int andLen = andStr.length();
        int prvLen = prvStr.length();

        String newStr = String.format("%s%s%s%s", priceStr, tosStr, andStr, prvStr);
        SpannableString spannableString = new SpannableString(newStr);

        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0050C2"));

        // Create a ClickableSpan for the link
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Open the linked page in a browser
                openUrl(getString(R.string.o));
            }
        };

        // Span ends are computed from the running sum of the part lengths, so changing any string
        // keeps the ranges aligned.
        spannableString.setSpan(whiteSpan, 0, priceLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), priceLen, priceLen + tosLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(blueSpan, priceLen + tosLen, priceLen + tosLen + andLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Apply the ClickableSpan to the link text
        spannableString.setSpan(clickableSpan, priceLen + tosLen, priceLen + tosLen + andLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), priceLen + tosLen + andLen, priceLen + tosLen + andLen + prvLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }


    @Override
    public void onBackPressed() {
        exitPage();
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * When innerEnter is true, the page finishes with a custom transition back to its opener.
     * Otherwise it hands off to MainActivity.launchAppActivity.
     */
    public final void exitPage() {
        if (innerEnter) {
            this.finish();
            this.overridePendingTransition(R.anim.a, R.anim.d);
        } else {
            MainActivity.launchAppActivity(this);
        }
    }

    /**
     * Every call re-reads both prices from BillingUtils and rebuilds the summary. The destroyed
     * check skips view updates if the hook fires after the page has closed.
     */
    private void refreshPlanUi() {

        if (isDestroyed()) {
            return;
        }
        // monthlyCheckIcon is shown for the monthly plan and monthlyCheck for the yearly plan,
        // matching the ids bound in onInit. Values other than 1 or 2 change nothing.
        if (selectedPlan == 1) {
            subscribeText.setText(buildSubscribeText(false));
            monthlyIcon.setImageResource(R.mipmap.D);
            yearlyIcon.setImageResource(R.mipmap.E);
            monthlyCheckIcon.setVisibility(View.VISIBLE);
            monthlyCheck.setVisibility(View.INVISIBLE);
            yearlyBadge.setVisibility(View.INVISIBLE);
            monthlyPrice.setText(String.format(getString(R.string.r), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyDiscount.setText(String.format(getString(R.string.y), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyDiscount.setVisibility(View.VISIBLE);
            yearlyPrice.setText(String.format(getString(R.string.s), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            yearlyTrialText.setVisibility(View.GONE);
        } else if (selectedPlan == 2) {
            subscribeText.setText(buildSubscribeText(true));
            monthlyIcon.setImageResource(R.mipmap.E);
            yearlyIcon.setImageResource(R.mipmap.D);
            monthlyCheckIcon.setVisibility(View.INVISIBLE);
            monthlyCheck.setVisibility(View.VISIBLE);
            yearlyBadge.setVisibility(View.VISIBLE);
            monthlyPrice.setText(String.format(getString(R.string.r), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyDiscount.setVisibility(View.GONE);
            yearlyPrice.setText(String.format(getString(R.string.s), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            // Uses the same format string as the yearly summary in buildSubscribeText.
            yearlyTrialText.setText(String.format(getString(R.string.A), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            yearlyTrialText.setVisibility(View.VISIBLE);
        }
    }

    //Events listener
    private void onReplayClick(View view) {
        // Restarts the stored player only if onPrepared has run. The cover and mute button are
        // reset either way.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        endCover.setVisibility(View.GONE);
        muteButton.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View view) {
        exitPage();
    }

    private void onRestoreClick(View v) {

        // This only checks the premium state the app already holds. On success, exitPage runs 2000
        // ms later on the main thread.
        if (App.getApp().isPremiumPlan()) {
            showToast(getResources().getString(R.string.C));
            SubscribeVideoActivity self = this;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                self.exitPage();
            }, 2000);
        } else {
            showToast(getResources().getString(R.string.D));
        }
    }

    private void onAgreementClick(View view) {
        openUrl(getString(R.string.g));
    }

    private void onPolicyClick(View view) {
        openUrl(getResources().getString(R.string.t));
    }

    private void onPrivacyClick(View view) {
        openUrl(getResources().getString(R.string.F));
    }

    private void onMonthlyOptionClick(View view) {
        selectedPlan = 1;
        refreshAction.call();
    }

    private void onYearlyOptionClick(View view) {
        selectedPlan = 2;
        refreshAction.call();
    }

    private void onSubscribeClick(View view) {
        // Each branch needs billing to be ready. If it is not, initialization is started again,
        // the user is asked to wait, and the method returns without reporting the click.
        if (selectedPlan == 1) {
            if (!this.billingUtils.billingInitialized) {
                this.billingUtils.initBilling("start_page", "a1",  this, refreshAction, billingCallback);
                showToast("Billing System is busy, Please wait a moment.");
                return;
            }
            this.billingUtils.handleSub(this, "start_page", BillingTimeUnit.monthly);
        } else if (selectedPlan == 2) {
            if (!this.billingUtils.billingInitialized) {
                this.billingUtils.initBilling("start_page", "a1",  this, refreshAction, billingCallback);
                showToast("Billing System is busy, Please wait a moment.");
                return;
            }
            this.billingUtils.handleSub(this, "start_page", BillingTimeUnit.yearly);
        }

        // Reached only after a purchase flow has been handed to BillingUtils.
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "a1", "interaction", "click");
    }

    private void onMuteClick(View v) {

        // Taps before the video is prepared do nothing, and the muted flag stays as it was.
        if (mediaPlayer == null) {
            return;
        }

        if (!this.muted) {
            AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0F, 0F);
            this.muted = true;
            this.muteButton.setImageResource(R.mipmap.a);
        } else {
            AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Unmuting turns the system music volume into a player gain by dividing it by 10, with
            // 0.7 used whenever the result is above 1. Volume 5 gives 0.5, 10 gives 1.0 and 15
            // gives 0.7.
            float vol = currentVolume / 10F;
            if (vol > 1F)
                vol = 0.7F;
            mediaPlayer.setVolume(vol, vol);
            this.muted = false;
            this.muteButton.setImageResource(R.mipmap.b);
        }
    }

    //Video events
    private void onPrepared(MediaPlayer mediaPlayer) {
        // Keeps the prepared player for mute, replay and onDestroy, then starts it.
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.start();
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        // When playback ends, the end cover appears and the mute button is hidden until replay
        // restores it.
        endCover.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.GONE);
    }


    //UTILS
    public final void openUrl(String articleLink) {
        // 创建一个Uri对象，指定要打开的网页的地址
        Uri uri = Uri.parse(articleLink);
        // 创建一个Intent对象，指定ACTION_VIEW动作和uri对象
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 使用startActivity方法启动intent
        try {
            // Failures to start the viewer are caught and printed, so the page stays open.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {

        //Release the video resources
        try {
            // Each release has its own try block, so a failure in one still lets the other and the
            // billing release run.
            if (mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoView != null) {
                this.videoView.destroyDrawingCache();
                this.videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player and video view are cleared before the superclass teardown, and billing is
        // released after it.
        super.onDestroy();
        // Release the billing connection
        billingUtils.release(this);
    }
}
