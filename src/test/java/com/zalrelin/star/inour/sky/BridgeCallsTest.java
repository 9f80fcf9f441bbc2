package com.zalrelin.star.inour.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.device.settings.PrefsStore;
import app.device.settings.ProUserChecker;

import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.activity.constellation.ConstellationActivity;
import com.zalrelin.star.inour.sky.app.activity.culture.SwitchCultureDialog;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.activity.getplus.dialog.AppliedDialog;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeDiaryActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoBActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The constellation, culture, store, subscribe and restart calls the engine makes on the bridge. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest {
    private Activity host;
    private Stellarium bridge;

    @Before
    public void setUp() {
        AppHost.setUp();
        PrefsStore.instance = null;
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
    public void aStoredConstellationOpensWithItsDetailsAndAnUnknownOneHasNone() {
        Constellation lyra = new Constellation();
        lyra.setName("Lyra");
        SQLiteManager.getInstance().getConstellationDao().insert(lyra);
        assertTrue(bridge.hasConstellationDetail("Lyra"));
        assertFalse(bridge.hasConstellationDetail("Nowhere"));

        bridge.gotoConstellationDialog(5, "Lyra");
        Intent intent = next(5, ConstellationActivity.class);
        ConstellationActivity page = Robolectric.buildActivity(ConstellationActivity.class, intent).setup().get();
        assertEquals("Lyra", page.titleView.getText().toString());
    }

    @Test
    public void theCultureStoreAndSubscribeCallsOpenTheirPages() {
        bridge.gotoSwitchCultureDialog(7, "Aztec");
        assertEquals("Aztec", next(7, SwitchCultureDialog.class).getStringExtra("KEY_CULTURE_NAME"));
        bridge.gotoGetPlus();
        assertEquals(GetPlusActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        bridge.gotoSubscribeActivity(8);
        next(8, ProUserChecker.isProUser2() ? SubscribeVideoBActivity.class : SubscribeVideoActivity.class);
        assertFalse(ProUserChecker.isProUser2());
        bridge.gotoSubscribeDiaryActivity(9);
        next(9, SubscribeDiaryActivity.class);
    }

    @Test
    public void theRestartDialogReturnsTheAppliedCultureOnce() {
        ProductBean product = new ProductBean();
        product.setId(21L);
        product.setTitle("Norse sky");
        product.setProductType("Constellation");
        product.setCulture("norse");
        product.setSearch("culture");
        SQLiteManager.getInstance().getProductDao().insertOrReplace(product);
        // What ProductDetailsActivity's apply stores before it restarts the app.
        PrefsStore.getInstance().putLong("key_last_applied", 21L);

        bridge.showRestartDialog(11);
        AppliedDialog dialog = Robolectric.buildActivity(AppliedDialog.class, next(11, AppliedDialog.class)).setup().get();
        dialog.applyButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("norse", shadowOf(dialog).getResultIntent().getStringExtra("KEY_CULTURE_NAME"));
        assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra("KEY_TYPE", -1));

        bridge.showRestartDialog(11);
        AppliedDialog again = Robolectric.buildActivity(AppliedDialog.class, next(11, AppliedDialog.class)).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
