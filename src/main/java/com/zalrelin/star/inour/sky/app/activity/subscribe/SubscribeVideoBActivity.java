/*
 * Runs a subscription screen that plays a bundled video above a monthly and yearly plan picker and
 * sends the chosen plan to BillingUtils. initData sizes the video box, builds the exit dialog,
 * wires every click listener, starts the video and billing, and then draws the plan rows.
 * onBillingReady redraws the plan rows and runs both after each plan change and through
 * billingUtils. onPurchased is shared by billing and the exit dialog, and it closes the screen
 * only once App reports a premium plan. Leaving goes through showExitDialogOrFinish and
 * finishOrLaunchMain, which depend on the exitPrompted and innerEntry flags.
 */
package com.zalrelin.star.inour.sky.app.activity.subscribe;

import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.subscribe.SubscribeDialog;
import app.device.settings.AppConfig2;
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

public class SubscribeVideoBActivity extends BaseActivity {

    /**
     * View fields are bound in onInit by findViewById, and initData dereferences them, so they
     * must be bound before initData runs.
     */
    public MyVideoView videoView;
    public ImageView playIcon;
    public ImageView volumeButton;
    public ImageView skipButton;
    public RelativeLayout pauseCover;
    public RelativeLayout monthlyOption;
    public RelativeLayout yearlyOption;
    public RoundRelativeLayout subscribeButton;
    public TextView continueButton;
    public ImageView monthlyCheck;
    public ImageView yearlyCheck;
    public ImageView monthlyRadio;
    public ImageView yearlyRadio;
    public TextView monthlyPriceText;
    public TextView yearlyPriceText;
    public TextView yearlyBadgeText;
    public RelativeLayout videoContainer;

    public BillingUtils billingUtils = new BillingUtils();
    /**
     * Stays null until the video reports prepared, so onPlayClick and onVolumeClick check for null
     * before using it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * False means sound is on; onVolumeClick flips it on each tap.
     */
    public Boolean muted = false;
    /**
     * A value of 1 means monthly and 2 means yearly, with yearly as the default; any other value
     * makes refreshPlanUi change nothing and makes onSubscribeClick start no purchase.
     */
    public int selectedPlan = 2;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handed to billingUtils in initBilling, and also called directly after each plan change, so
     * the rows redraw from either path.
     */
    public Action0 onBillingReady = () -> refreshPlanUi();
    public MediaController mediaController;
    /**
     * Stays false until the exit dialog has been shown once; after that, skip and back leave
     * directly.
     */
    public boolean exitPrompted;
    public SubscribeDialog exitDialog;
    /**
     * Read from the intent extra "KET_INNER_ENTER" and defaults to false, which makes
     * finishOrLaunchMain open the main screen instead of just finishing.
     */
    public boolean innerEntry;

    @Override
    public int getLayoutId() {
        return R.layout.y;
    }

    @Override
    public void onInit() {
        videoView = findViewById(R.id.g);
        playIcon = findViewById(R.id.r0);
        pauseCover = findViewById(R.id.n2);
        volumeButton = findViewById(R.id.q0);
        skipButton = findViewById(R.id.P3);
        subscribeButton = findViewById(R.id.k0);
        continueButton = findViewById(R.id.l0);
        videoContainer = findViewById(R.id.S2);
        monthlyOption = findViewById(R.id.z0);
        yearlyOption = findViewById(R.id.A0);
        monthlyCheck = findViewById(R.id.x0);
        yearlyCheck = findViewById(R.id.y0);
        monthlyRadio = findViewById(R.id.e2);
        yearlyRadio = findViewById(R.id.f2);
        monthlyPriceText = findViewById(R.id.C1);
        yearlyPriceText = findViewById(R.id.W3);
        yearlyBadgeText = findViewById(R.id.X3);
    }

    /**
     * Does nothing unless App reports a premium plan, so a call from the dialog before any
     * purchase leaves the screen open; on premium it shows a toast, sets RESULT_OK, and leaves.
     */
    public Action0 onPurchased = new Action0() {
        @Override
        public void call() {
            if (App.getApp().isPremiumPlan()) {
                SubscribeVideoBActivity activity = SubscribeVideoBActivity.this;
                SubscribeVideoBActivity.showToastFor(activity, activity.getResources().getString(R.string.C));
                SubscribeVideoBActivity.this.setResult(RESULT_OK);
                SubscribeVideoBActivity.finishOrMain(SubscribeVideoBActivity.this);
            }
        }
    };

    @Override
    public void initData() {
        getWindow().setStatusBarColor(Color.parseColor("#002356"));
        innerEntry = getIntent().getBooleanExtra("KET_INNER_ENTER", false);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Taking the min and max makes the sizing independent of orientation; for a 2340x1080
        // report, the width is 1080 in either case.
        int screenWidth = Math.min(size.x, size.y);
        int screenHeight = Math.max(size.x, size.y);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        layoutParams.width = screenWidth;
        // The box is sized to a 1.125 width-to-height ratio: a width of 1080 gives a height of
        // 1080 / 1.125 = 960.
        layoutParams.height = (int) (screenWidth / 1.125f);
        videoContainer.setLayoutParams(layoutParams);
        SubscribeDialog.Builder builder = new SubscribeDialog.Builder(this);
        builder.setSubscribeAction(onPurchased);
        builder.setCloseAction(() -> exitActivity());
        exitDialog = builder.build();
        // The skip button appears after 3000 ms; showSkipButton ignores the post if the activity
        // is already destroyed.
        mainHandler.postDelayed(() -> showSkipButton(), 3000);
        pauseCover.setVisibility(View.GONE);
        monthlyOption.setOnClickListener(view -> selectMonthly(view));
        yearlyOption.setOnClickListener(view -> selectYearly(view));
        subscribeButton.setOnClickListener(view -> onSubscribeClick(view));
        continueButton.setOnClickListener(view -> onContinueClick(view));
        playIcon.setOnClickListener(view -> onPlayClick(view));
        skipButton.setOnClickListener(view -> onSkipClick(view));
        volumeButton.setOnClickListener(view -> onVolumeClick(view));
        // A video setup failure is only logged, so the screen still works without video, and
        // mediaPlayer then stays null.
        try {
            initVideo();
        } catch (Exception e) {
            DebugLog.printStackTraceIfEnabled(e);
        }
        billingUtils.initBilling("start_page", "b1", this, onBillingReady, onPurchased);
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "b1", "interaction", "display");
        // Draws the plan rows right away with the default yearly selection instead of waiting for
        // billing to call back.
        onBillingReady.call();
        // The default result is CANCELED; only onPurchased replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    /**
     * Can run through onBillingReady, which billingUtils also holds, so it returns early once the
     * activity is destroyed to avoid touching released views.
     */
    private void refreshPlanUi() {
        if (isDestroyed()) {
            return;
        }
        // The selected row gets the R.mipmap.D radio, a visible check, and white price text; the
        // other row gets R.mipmap.E and #0050C2 text.
        if (selectedPlan == 1) {
            monthlyRadio.setImageResource(R.mipmap.D);
            yearlyRadio.setImageResource(R.mipmap.E);
            monthlyCheck.setVisibility(View.VISIBLE);
            yearlyCheck.setVisibility(View.INVISIBLE);
            monthlyPriceText.setTextColor(Color.parseColor("#FFFFFF"));
            monthlyPriceText.setText(String.format(getString(R.string.r), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            yearlyPriceText.setTextColor(Color.parseColor("#0050C2"));
            yearlyBadgeText.setVisibility(View.GONE);
        } else if (selectedPlan == 2) {
            monthlyRadio.setImageResource(R.mipmap.E);
            yearlyRadio.setImageResource(R.mipmap.D);
            monthlyCheck.setVisibility(View.INVISIBLE);
            yearlyCheck.setVisibility(View.VISIBLE);
            monthlyPriceText.setTextColor(Color.parseColor("#0050C2"));
            monthlyPriceText.setText(String.format(getString(R.string.r), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            yearlyPriceText.setTextColor(Color.parseColor("#FFFFFF"));
            yearlyBadgeText.setTextColor(Color.parseColor("#0050C2"));
            yearlyBadgeText.setVisibility(View.VISIBLE);
        }
    }

    public static void showToastFor(SubscribeVideoBActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Called as the exit dialog's close action; it leaves first and then dismisses the dialog if
     * it is still showing.
     */
    private void exitActivity() {
        finishOrLaunchMain();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public static void finishOrMain(SubscribeVideoBActivity activity) {
        activity.finishOrLaunchMain();
    }

    private void showSkipButton() {
        if (!isDestroyed()) {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    private void selectMonthly(View view) {
        selectedPlan = 1;
        onBillingReady.call();
    }

    private void selectYearly(View view) {
        selectedPlan = 2;
        onBillingReady.call();
    }

    /**
     * When billing is not initialized, both branches start initialization again, show a wait
     * toast, and return before the click event is reported.
     */
    private void onSubscribeClick(View view) {
        if (selectedPlan == 1) {
            if (!billingUtils.billingInitialized) {
                billingUtils.initBilling("start_page", "b1", this, onBillingReady, onPurchased);
                showToast("Billing System is busy, Please wait a moment.");
                return;
            }
            billingUtils.handleSub(this, "start_page", BillingTimeUnit.monthly);
        } else if (selectedPlan == 2) {
            if (!billingUtils.billingInitialized) {
                billingUtils.initBilling("start_page", "b1", this, onBillingReady, onPurchased);
                showToast("Billing System is busy, Please wait a moment.");
                return;
            }
            billingUtils.handleSub(this, "start_page", BillingTimeUnit.yearly);
        }
        // Reached after handleSub for plan 1 or 2, and also for any other plan value, in which
        // case no purchase starts.
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "b1", "interaction", "click");
    }

    /**
     * With premium, it shows the success toast and leaves after 2000 ms; otherwise it shows the
     * R.string.D message and stays.
     */
    private void onContinueClick(View view) {
        if (App.getApp().isPremiumPlan()) {
            showToast(getResources().getString(R.string.C));
            mainHandler.postDelayed(() -> finishOrLaunchMain(), 2000);
        } else {
            showToast(getResources().getString(R.string.D));
        }
    }

    /**
     * Restarts playback after completion. With no prepared player, it still hides the cover and
     * shows the volume button.
     */
    private void onPlayClick(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        pauseCover.setVisibility(View.GONE);
        volumeButton.setVisibility(View.VISIBLE);
    }

    private void onSkipClick(View view) {
        showExitDialogOrFinish();
    }

    /**
     * Unmuting sets the player volume to the music stream volume divided by 10, and any result
     * above 1.0 becomes 0.7. For example, 7 gives 0.7, 10 gives 1.0, and 15 gives 1.5 and then
     * 0.7.
     */
    private void onVolumeClick(View view) {
        if (mediaPlayer == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        if (!muted) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = currentVolume / 10.0f;
            mediaPlayer.setVolume(0, 0);
            muted = true;
            volumeButton.setImageResource(R.mipmap.a);
        } else {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = currentVolume / 10.0f;
            if (maxVolume > 1.0f) {
                maxVolume = 0.7f;
            }
            mediaPlayer.setVolume(maxVolume, maxVolume);
            muted = false;
            volumeButton.setImageResource(R.mipmap.b);
        }
    }

    /**
     * Plays the bundled raw resource through an android.resource URI for this package, with the
     * media controller attached but hidden. The prepared listener then stores the MediaPlayer.
     */
    public void initVideo() {
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setVisibility(View.INVISIBLE);
        videoView.setVideoURI(Uri.parse(String.format("android.resource://%s/%s", getPackageName(), R.raw.a)));
        videoView.start();
        videoView.setOnPreparedListener(mediaPlayer -> onVideoPrepared(mediaPlayer));
        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(mediaPlayer));
    }

    /**
     * Keeps the player so that onPlayClick and onVolumeClick can control it later.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.start();
    }

    /**
     * At the end of playback, it shows the pause cover with the play icon and hides the volume
     * button until play is tapped.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        pauseCover.setVisibility(View.VISIBLE);
        volumeButton.setVisibility(View.GONE);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // Opened from inside the app: just close; otherwise continue to the main screen.
    public final void finishOrLaunchMain() {
        if (innerEntry) {
            finish();
            overridePendingTransition(R.anim.a, R.anim.d);
        } else {
            MainActivity.launchAppActivity(this);
        }
    }

    // The first attempt to leave shows the exit dialog, later attempts leave directly.
    public final void showExitDialogOrFinish() {
        if (!exitPrompted) {
            exitDialog.show();
            exitPrompted = true;
        } else {
            finishOrLaunchMain();
        }
    }

    @Override
    public void onBackPressed() {
        // While AppConfig2.previewLimit equals 1, back presses are ignored entirely.
        if (AppConfig2.previewLimit == 1) {
            return;
        }
        showExitDialogOrFinish();
    }

    /**
     * Each release step is guarded or wrapped in try/catch, so one failure does not stop the rest.
     * Billing is released last, after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        try {
            if (videoView != null) {
                videoView.destroyDrawingCache();
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        billingUtils.release(this);
    }
}
