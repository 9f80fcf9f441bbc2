package com.zalrelin.star.inour.sky.app.utils.billing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import app.core.SdkContext;

import com.android.billingclient.api.Purchase;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Ownership rules of checkPurchase (free, the pro id, an unknown id; a buy through the stand-in ends unpaid), and the one subscription state. */
@RunWith(RobolectricTestRunner.class)
public class CheckPurchaseTest {
    private Activity activity;
    private BillingUtils billing;

    @Before
    public void setUp() {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = new BillingUtils();
        billing.initBilling("key", "key2", activity, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        BillingProcessor.setOwnedPurchases(new ArrayList<>(), new ArrayList<>());
    }

    private Boolean check(ProductBean product) {
        List<Boolean> answer = new ArrayList<>();
        billing.checkPurchase(activity, product, answer::add);
        shadowOf(Looper.getMainLooper()).idle();
        return answer.isEmpty() ? null : answer.get(0);
    }

    private static ProductBean product(String price, String id, String proId) {
        ProductBean bean = new ProductBean();
        bean.setUuid("p-" + id);
        bean.setPrice(price);
        bean.setProductId(id);
        bean.setProProductId(proId);
        return bean;
    }

    @Test
    public void ownershipFollowsTheBillingAnswer() throws Exception {
        assertEquals(true, check(product("FREE", "", "")));
        assertEquals(false, check(product("$1.99", "sku_paid", "")));

        billing.purchase(activity, "sku_paid");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, check(product("$1.99", "sku_paid", "")));

        Purchase pro = new Purchase("{\"productId\":\"sku_pro\",\"purchaseState\":0}", "");
        BillingProcessor.setOwnedPurchases(new ArrayList<>(), Collections.singletonList(pro));
        assertEquals(true, check(product("$1.99", "sku_paid", "sku_pro")));
    }

    @Test
    public void anOwnedSubscriptionMakesThePlanPremium() throws Exception {
        assertEquals(false, App.isPremiumPlan());
        Purchase yearly = new Purchase("{\"productId\":\"305annual2999in0820\",\"purchaseState\":0}", "");
        BillingProcessor.setOwnedPurchases(Collections.singletonList(yearly), new ArrayList<>());
        new BillingUtils().initBilling("key", "key2", activity, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, App.isPremiumPlan());
    }
}
