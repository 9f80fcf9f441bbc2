/*
 * Subscription screen offering a monthly and a yearly plan, with yearly preselected. initData
 * starts billing with two hooks: refreshAction redraws the plan rows from BillingUtils prices, and
 * billingCallback closes the page with RESULT_OK once the app reports a premium plan. Back, close
 * and a confirmed restore all leave through exitPage, which depends on how the page was entered.
 * onDestroy releases the billing connection.
 */
package com.zalrelin.star.inour.sky.app.activity.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.events.EventReporter;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.MainActivity;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.RoundRelativeLayout;

/**
 * App进入方式：
 * 1.从主页打开
 * 2.从引导页，点击开始按钮后打开
 * ，选择从哪里进入，方便点击关闭后的跳转逻辑
 */
public class SubscribeDiaryActivity extends BaseActivity {

    public RelativeLayout bannerLayout;

    public RoundRelativeLayout subscribeButton;
    public TextView agreementLink;
    public TextView policyLink;
    public TextView privacyLink;

    public RelativeLayout monthlyOption;
    public RelativeLayout yearlyOption;

    public ImageView monthlyCheck;
    public ImageView yearlyCheck;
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
     * that while billingInitialized is false, and onDestroy releases it.
     */
    public BillingUtils billingUtils = new BillingUtils();

    // 1 - monthly ; 2 - yearly
    public int selectedPlan = 2;
    /**
     * Set from the KET_INNER_ENTER extra in initData. It is false when the extra is missing, and
     * then exitPage opens the main screen.
     */
    public boolean innerEnter;
    public TextView mainPriceText;


    /**
     * This hook is handed to BillingUtils and is also called directly after every plan change, so
     * the rows are always rebuilt by the same method.
     */
    public Action0 refreshAction = () -> {
        refreshPlanUi();
    };

    /**
     * Acts only when the app reports a premium plan. Otherwise nothing happens and the page stays
     * open with the RESULT_CANCELED set in initData.
     */
    public Action0 billingCallback = new Action0() {
        @Override
        public void call() {
            if (App.getApp().isPremiumPlan()) {
                showToast(getResources().getString(R.string.C));
                SubscribeDiaryActivity.this.setResult(RESULT_OK);
                SubscribeDiaryActivity.this.exitPage();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.w;
    }

    /**
     * Assumes onInit has already bound the views, since bannerLayout and the clickable views are
     * used without null checks.
     */
    @Override
    public void initData() {
        getWindow().setStatusBarColor(Color.parseColor("#002356"));
        Intent intent = getIntent();
        innerEnter = intent.getBooleanExtra("KET_INNER_ENTER", false);

        // Passes the page key and both hooks. onSubscribeClick repeats this exact call when
        // billing is not ready.
        billingUtils.initBilling("start_page", "a1", this, refreshAction, billingCallback);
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

        //Listener
        agreementLink.setOnClickListener(view -> onAgreementClick(view));
        policyLink.setOnClickListener(view -> onPolicyClick(view));
        privacyLink.setOnClickListener(view -> onPrivacyClick(view));
        monthlyOption.setOnClickListener(view -> onMonthlyOptionClick(view));
        yearlyOption.setOnClickListener(view -> onYearlyOptionClick(view));
        subscribeButton.setOnClickListener(view -> onSubscribeClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        restoreButton.setOnClickListener(view -> onRestoreClick(view));

        // Draws the rows once for the preselected yearly plan. Later redraws come from the option
        // clicks or from BillingUtils.
        refreshAction.call();
        // This is the default result for the caller. Only billingCallback replaces it with
        // RESULT_OK, so leaving by back, close or restore reports a cancellation.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onInit() {
        bannerLayout = findViewById(R.id.S2);
        subscribeButton = findViewById(R.id.z);

        agreementLink = findViewById(R.id.D0);
        policyLink = findViewById(R.id.P1);
        privacyLink = findViewById(R.id.K2);

        monthlyOption = findViewById(R.id.z0);
        yearlyOption = findViewById(R.id.A0);
        monthlyCheck = findViewById(R.id.x0);
        yearlyCheck = findViewById(R.id.y0);
        yearlyBadge = findViewById(R.id.M1);
        monthlyIcon = findViewById(R.id.e2);
        yearlyIcon = findViewById(R.id.f2);
        monthlyPrice = findViewById(R.id.C1);
        monthlyDiscount = findViewById(R.id.D1);
        yearlyPrice =  findViewById(R.id.W3);
        yearlyTrialText = findViewById(R.id.X3);

        closeButton = findViewById(R.id.P3);

        mainPriceText = findViewById(R.id.m0);
        restoreButton = findViewById(R.id.l0);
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
     * Otherwise it hands off to MainActivity.launchAppActivity, as the guide path does.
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
     * Every call re-reads both plan prices from BillingUtils, so repeating it after prices change
     * is harmless. The destroyed check skips view updates if the hook fires after the page has
     * closed.
     */
    private void refreshPlanUi() {
        if (isDestroyed()) {
            return;
        }
        // For monthly, the main price line, the check and the discount text follow the monthly
        // price, and the yearly badge and trial text are hidden. Any value other than 1 or 2
        // leaves the views unchanged.
        if (selectedPlan == 1) {
            mainPriceText.setText(String.format(getString(R.string.v), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyIcon.setImageResource(R.mipmap.D);
            yearlyIcon.setImageResource(R.mipmap.E);
            monthlyCheck.setVisibility(View.VISIBLE);
            yearlyCheck.setVisibility(View.INVISIBLE);
            yearlyBadge.setVisibility(View.INVISIBLE);
            monthlyPrice.setText(String.format(getString(R.string.r), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyDiscount.setText(String.format(getString(R.string.x), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyDiscount.setVisibility(View.VISIBLE);
            yearlyPrice.setText(String.format(getString(R.string.s), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            yearlyTrialText.setVisibility(View.GONE);
        } else if (selectedPlan == 2) {
            mainPriceText.setText(String.format(getString(R.string.w), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            monthlyIcon.setImageResource(R.mipmap.E);
            yearlyIcon.setImageResource(R.mipmap.D);
            monthlyCheck.setVisibility(View.INVISIBLE);
            yearlyCheck.setVisibility(View.VISIBLE);
            yearlyBadge.setVisibility(View.VISIBLE);
            monthlyPrice.setText(String.format(getString(R.string.r), billingUtils.getPrice("start_page", BillingTimeUnit.monthly)));
            monthlyDiscount.setVisibility(View.GONE);
            yearlyPrice.setText(String.format(getString(R.string.s), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            yearlyTrialText.setText(String.format(getString(R.string.z), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
            yearlyTrialText.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View view) {
        exitPage();
    }

    private void onRestoreClick(View v) {

        // This only checks the premium state the app already holds. On success, exitPage runs 2000
        // ms later on the main thread, after the toast has appeared.
        if (App.getApp().isPremiumPlan()) {
            showToast(getResources().getString(R.string.C));
            SubscribeDiaryActivity self = this;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                self.exitPage();
            }, 2000);
        } else {
            showToast(getResources().getString(R.string.D));
        }
    }


    //Events listener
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
        // The plan is stored before the redraw because refreshPlanUi reads selectedPlan to choose
        // its branch.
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
                this.billingUtils.initBilling("start_page", "a1", this, refreshAction, billingCallback);
                showToast("Billing System is busy, Please wait a moment.");
                return;
            }
            this.billingUtils.handleSub(this, "start_page", BillingTimeUnit.monthly);
        } else if (selectedPlan == 2) {
            if (!this.billingUtils.billingInitialized) {
                this.billingUtils.initBilling("start_page", "a1", this, refreshAction, billingCallback);
                showToast("Billing System is busy, Please wait a moment.");
                return;
            }
            this.billingUtils.handleSub(this, "start_page", BillingTimeUnit.yearly);
        }

        // Reached only after a purchase flow has been handed to BillingUtils.
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "a1", "interaction", "click");
    }


    //UTILS
    public final void openUrl(String articleLink) {
        // 创建一个Uri对象，指定要打开的网页的地址
        Uri uri = Uri.parse(articleLink);
        // 创建一个Intent对象，指定ACTION_VIEW动作和uri对象
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 使用startActivity方法启动intent
        try {
            // Failures to start the viewer, such as no app handling the link, are caught and
            // printed, so the page stays open.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the billing connection
        billingUtils.release(this);
    }
}
