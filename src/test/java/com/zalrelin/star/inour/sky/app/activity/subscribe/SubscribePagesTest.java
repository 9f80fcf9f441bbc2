package com.zalrelin.star.inour.sky.app.activity.subscribe;

import static com.zalrelin.star.inour.sky.app.activity.getplus.StoreTest.reachable;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import app.core.SdkContext;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each subscribe page shows the catalogue's prices when billing lists none, and a purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscribePagesTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void eachPageShowsPricesAndItsPurchaseStaysUnpaid() {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        showsPricesAndStaysUnpaid(SubscribeDiaryActivity.class, R.id.W3, R.id.z, R.id.K2);
        showsPricesAndStaysUnpaid(SubscribeVideoActivity.class, R.id.W3, R.id.z, R.id.K2);
        showsPricesAndStaysUnpaid(SubscribeVideoBActivity.class, R.id.C1, R.id.k0, R.id.k0);
    }

    @Test
    public void theVolumeButtonBeforeTheVideoIsReadyLeavesTheSoundOn() {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        SubscribeVideoBActivity page = Robolectric.buildActivity(SubscribeVideoBActivity.class).setup().get();
        page.findViewById(R.id.q0).performClick();
        assertFalse(page.muted);
        assertFalse(page.isFinishing());
    }

    private static void showsPricesAndStaysUnpaid(Class<? extends Activity> pageClass, int priceId, int buyId, int lastId) {
        Activity page = Robolectric.buildActivity(pageClass).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String yearly = ((TextView) page.findViewById(priceId)).getText().toString();
        assertTrue(pageClass.getSimpleName() + ": " + yearly, yearly.contains("$29.99"));
        assertTrue(pageClass.getSimpleName(), reachable(page.findViewById(lastId)));

        page.findViewById(buyId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isPremiumPlan());
        assertFalse(page.isFinishing());
    }
}
