/*
 * A subscription prompt for the yearly plan. Each show starts billing setup and logs a display
 * event; once setup succeeds, priceUpdater rewrites the price text, and a tap on the layout starts
 * the purchase only after setup is done. Dismissal always releases billing. Close and back run the
 * caller's close action when one was set and otherwise dismiss, and back does nothing while
 * AppConfig2.previewLimit is 1.
 */
package app.ui.subscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.analytics.events.EventReporter;
import app.device.settings.AppConfig2;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.RoundRelativeLayout;
import com.github.dranorix.utils.ScreenUtils;

public class SubscribeDialog extends Dialog {
    public ImageView closeButton;
    public RoundRelativeLayout subscribeLayout;
    public TextView priceText;

    /**
     * Each dialog owns its billing connection, and onDismiss releases it.
     */
    public BillingUtils billingUtils = new BillingUtils();
    /**
     * Passed to initBilling as its success callback so the price text updates once product data is
     * ready.
     */
    public Action0 priceUpdater = () -> {
        refreshPrice();
    };

    public Activity activity;

    public Builder options;

    public SubscribeDialog(@NonNull Activity context, Builder builder) {
        super(context, R.style.a);
        this.options = builder;
        this.activity = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before bindViews, because findViewById searches it.
        setContentView(R.layout.F);
        bindViews(context, builder);
    }

    public final void bindViews(Activity activity, Builder options) {
        closeButton = findViewById(R.id.B);
        subscribeLayout = findViewById(R.id.z);
        subscribeLayout.setRadius(ScreenUtils.dp2px(activity, 10.0F));

        priceText = findViewById(R.id.u);
        // Read before show() has set up billing; priceUpdater replaces it after setup succeeds.
        priceText.setText(String.format(activity.getString(R.string.a), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));

        closeButton.setOnClickListener(v -> {
            onCloseClick(options, v);
        });

        subscribeLayout.setOnClickListener(v -> {
            onSubscribeClick(activity, options, v);
        });

        // Releases billing on every dismiss path: close, back, dismiss() or the caller.
        setOnDismissListener(this::onDismiss);
    }

    private void onCloseClick(Builder options, View v) {
        if (Builder.getCloseAction(options) != null) {
            Builder.getCloseAction(options).call();
        } else {
            dismiss();
        }
    }

    private void onSubscribeClick(Activity activity, Builder options, View v) {
        // A tap before setup only restarts initBilling and shows a toast; the user must tap again
        // to buy. subscribeAction is handed to initBilling as its second callback.
        if (!this.billingUtils.billingInitialized) {
            this.billingUtils.initBilling("start_page", "b2",
                    activity, priceUpdater,
                    Builder.getSubscribeAction(options));
            showToast("Billing System is busy, Please wait a moment.");
            return;
        }
        // Uses the Builder's activity, which build() also passed as this dialog's activity.
        this.billingUtils.handleSub(Builder.getActivity(options), "start_page", BillingTimeUnit.yearly);
        // The click event is logged only when a purchase was actually started.
        reportClickEvent();
    }


    private void onDismiss(DialogInterface dialog) {
        // A failure while releasing is printed and swallowed so the dismissal still completes.
        try {
            billingUtils.release(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPrice() {
        // The setup callback can arrive after dismissal; the text is then left alone.
        if (!isShowing()) {
            return;
        }
        priceText.setText(String.format(activity.getString(R.string.a), billingUtils.getPrice("start_page", BillingTimeUnit.yearly)));
    }

    public final void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // When previewLimit is 1 the back key is ignored entirely.
        if (AppConfig2.previewLimit == 1) return;
        if (Builder.getCloseAction(options) != null) {
            Builder.getCloseAction(options).call();
        } else {
            dismiss();
        }
    }

    /**
     * Collects the activity and the optional close and subscribe callbacks; either callback may
     * stay null.
     */
    public static final class Builder {
        public Activity activity;
        public Action0 closeAction;
        public Action0 subscribeAction;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each build makes a new dialog with its own BillingUtils.
         */
        public SubscribeDialog build() {
            return new SubscribeDialog(activity, this);
        }

        public Builder setCloseAction(Action0 closeAction) {
            this.closeAction = closeAction;
            return this;
        }

        public Builder setSubscribeAction(Action0 subscribeAction) {
            this.subscribeAction = subscribeAction;
            return this;
        }


        public static Action0 getSubscribeAction(Builder builder) {
            return builder.subscribeAction;
        }

        public static Action0 getCloseAction(Builder builder) {
            return builder.closeAction;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }
    }

    @Override
    public void show() {
        super.show();
        // Setup runs on every show, after the window is visible, so the dialog appears before the
        // price is ready.
        this.billingUtils.initBilling("start_page", "b2",
                activity, priceUpdater,
                Builder.getSubscribeAction(options));
        reportShowEvent();
    }

    private void reportClickEvent() {
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "b2",
                "interaction", "click");
    }

    private void reportShowEvent() {
        EventReporter.reportEventWithTwoPairs("subscribe_page", "start_page", "b2",
                "interaction", "display");
    }
}
