/*
 * Serves the browser module's HostCallback: purchase and price requests go to one BillingUtils
 * owned by this object, and identity queries return fixed values or app resource strings. A
 * purchase through showUpdateDialog needs billing already set up; a call made before that only
 * starts setup and shows a toast, so the caller must ask again. openHome releases billing, and
 * event logging is passed on to EventReporter.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.analytics.events.EventReporter;
import app.browser.host.HostCallback;

import com.android.billingclient.api.ProductDetails;
import com.anjlab.android.iab.v3.SkuDetailsSuccessListener;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.github.dranorix.utils.action.MiddleAction0;
import com.github.dranorix.utils.action.MiddleAction1;

import java.util.List;

public class BillingProvider implements HostCallback {
    /**
     * Holds the billing connection state, including billingInitialized, for every call on this
     * provider.
     */
    public BillingUtils billingUtils = new BillingUtils();

    @Override
    public void showConfirm(String tag, String from, Context activity, MiddleAction0 onSuccess, MiddleAction0 onError) {
        // Non-Activity contexts are ignored and neither callback runs.
        if (activity instanceof Activity) {
            // The method references adapt the MiddleAction0 callbacks to the callback types
            // BillingUtils takes.
            this.billingUtils.initBilling(tag, from, (Activity) activity, onSuccess::call, onError::call);
        }
    }

    @Override
    public void openHome(Activity context) {
        this.billingUtils.release(context);
    }

    @Override
    public void showUpdateDialog(Activity context, String url, String tag, String from, MiddleAction0 onSuccess, MiddleAction0 onError) {
        // First call before setup only starts initBilling with the given callbacks and returns;
        // handleCustomSub runs only on a later call once billingInitialized is true.
        if (!this.billingUtils.billingInitialized) {
            this.billingUtils.initBilling(tag, from,
                    context, onSuccess::call,
                    onError::call);
            Toast.makeText(context, "Billing System is busy, Please wait a moment.", Toast.LENGTH_SHORT).show();
            return;
        }
        this.billingUtils.handleCustomSub(context, url, tag, from, onSuccess::call, onError::call);
    }

    @Override
    public void requestPermissionThen(Activity activity, String type, @NonNull MiddleAction1<String> action1, String url, String uuid, MiddleAction0 onSuccess, MiddleAction0 onError) {
        // getPrice reports product details asynchronously; action1 receives a formatted price only
        // when the list is non-empty and its first entry is non-null.
        this.billingUtils.getPrice(activity, type, new SkuDetailsSuccessListener() {
            @Override
            public void onSkuDetailsSuccess(List<ProductDetails> skuDetailsList) {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    ProductDetails skuDetails = skuDetailsList.get(0);
                    if (null != skuDetails) {
                        // Reads the first product's first subscription offer and that offer's
                        // first pricing phase, the price shown for a plan.
                        String price = skuDetails.getSubscriptionOfferDetails()
                                .get(0)
                                .getPricingPhases()
                                .getPricingPhaseList()
                                .get(0)
                                .getFormattedPrice();
                        action1.call(price);
                    }
                }
            }
        }, url, uuid, onSuccess::call, onError::call);
    }

    @Override
    public int getVersionCode() {
        // A fixed number returned to the host, not read from the package.
        return 2;
    }

    @Override
    public int getAppIcon() {
        return R.mipmap.s;
    }

    @Override
    public String getAppId() {
        return "StarRoamService";
    }

    @Override
    public String getDeviceId() {
        // Device id, channel id, channel name and version name are all read from app string
        // resources through the application context.
        return App.getAppContext().getResources().getString(R.string.g);
    }

    @Override
    public String getChannelId() {
        return App.getAppContext().getResources().getString(R.string.F);
    }

    @Override
    public String getChannelName() {
        return App.getAppContext().getResources().getString(R.string.app_name);
    }

    /**
     * One id for every festival notice, so a new one replaces the one shown.
     */
    @Override
    public int getNotificationId() {
        return 0x100;
    }

    @Override
    public String getVersionName() {
        return App.getAppContext().getResources().getString(R.string.t);
    }

    @Override
    public String getAppName() {
        return "com.zalrelin.star.inour.sky";
    }

    @Override
    public Class<?> getMainActivityClass() {
        try {
            // A missing class becomes an unchecked RuntimeException, so the caller fails rather
            // than getting null.
            return Class.forName("com.zalrelin.star.inour.sky.AppActivity");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void saveLog(String event) {
        EventReporter.reportEvent(event);
    }

    @Override
    public void saveLog(String event, String key, String value, String k2, String v2) {
        EventReporter.reportEventWithTwoPairs(event, key, value, k2, v2);
    }

    @Override
    public void saveLog(String event, String k1, String v1, String k2, String v2, String k3, String v3, String k4, String v4) {
        EventReporter.reportEventWithFourPairs(event, k1, v1, k2, v2, k3, v3, k4, v4);
    }
}
