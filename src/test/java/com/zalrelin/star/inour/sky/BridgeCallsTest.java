package com.zalrelin.star.inour.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.core.StatPreferences;
import app.device.settings.PrefsStore;
import app.util.SubscriptionStore;

import com.android.billingclient.api.Purchase;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.constellation.ConstellationActivity;
import com.zalrelin.star.inour.sky.app.activity.culture.SwitchCultureDialog;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.activity.getplus.dialog.AppliedDialog;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeDiaryActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/** The constellation, culture, store, subscribe and restart calls that the engine makes on the bridge. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest {
    private Activity host;
    private Stellarium bridge;

    @Before
    public void setUp() {
        AppHost.setUp();
        PrefsStore.instance = null;
        SubscriptionStore.instance = null;
        StatPreferences.instance = null;
        SQLiteManager.instance = null;
        host = Robolectric.setupActivity(Activity.class);
        bridge = new Stellarium(host);
    }

    private Intent next(int requestCode, Class<?> page) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(page.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void aConstellationOpensByNameAndAGrantedSubscriptionUnlocksItsText() throws Exception {
        Constellation lyra = new Constellation();
        lyra.setName("Lyra");
        lyra.setGenitive("Lyrae");
        SQLiteManager.getInstance().getConstellationDao().insert(lyra);
        assertTrue(bridge.hasConstellationDetail("Lyra"));
        assertFalse(bridge.hasConstellationDetail("Nowhere"));
        assertFalse(bridge.hasSubscribe());

        Purchase yearly = new Purchase("{\"productId\":\"305annual2999in0820\",\"purchaseState\":0}", "");
        BillingProcessor.setOwnedPurchases(Collections.singletonList(yearly), new ArrayList<>());
        try {
            bridge.billingUtils.initBilling("key", "key2", host, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(bridge.hasSubscribe());
            bridge.gotoConstellationDialog(5, "Lyra");
            ConstellationActivity page = Robolectric.buildActivity(ConstellationActivity.class, next(5, ConstellationActivity.class)).setup().get();
            assertEquals("Lyra", page.titleView.getText().toString());
            assertEquals(View.GONE, page.overlayView.getVisibility());
            assertNull(((TextView) page.detailsPage.findViewById(R.id.q3)).getPaint().getMaskFilter());
        } finally {
            BillingProcessor.setOwnedPurchases(new ArrayList<>(), new ArrayList<>());
        }
    }

    @Test
    public void theCultureStoreAndSubscribeCallsOpenTheirPages() {
        bridge.gotoSwitchCultureDialog(7, "Aztec");
        assertEquals("Aztec", next(7, SwitchCultureDialog.class).getStringExtra("KEY_CULTURE_NAME"));
        bridge.gotoGetPlus();
        next(-1, GetPlusActivity.class);
        bridge.gotoSubscribeActivity(8);
        next(8, SubscribeVideoActivity.class);
        bridge.gotoSubscribeDiaryActivity(9);
        next(9, SubscribeDiaryActivity.class);
    }

    @Test
    public void theRestartDialogReturnsTheAppliedCultureOnce() {
        ProductBean product = new ProductBean();
        product.setId(21L);
        product.setProductType("Constellation");
        product.setCulture("norse");
        SQLiteManager.getInstance().getProductDao().insertOrReplace(product);
        // As ProductDetailsActivity's apply stores it before the restart.
        PrefsStore.getInstance().putLong("key_last_applied", 21L);

        bridge.showRestartDialog(11);
        AppliedDialog dialog = Robolectric.buildActivity(AppliedDialog.class, next(11, AppliedDialog.class)).setup().get();
        dialog.applyButton.performClick();
        assertEquals("norse", shadowOf(dialog).getResultIntent().getStringExtra("KEY_CULTURE_NAME"));

        bridge.showRestartDialog(11);
        AppliedDialog again = Robolectric.buildActivity(AppliedDialog.class, next(11, AppliedDialog.class)).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
