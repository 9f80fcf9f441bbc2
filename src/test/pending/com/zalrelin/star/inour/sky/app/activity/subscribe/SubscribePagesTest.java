package com.zalrelin.star.inour.sky.app.activity.subscribe;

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

/** A subscribe page shows the catalogue's prices when billing lists none, and its purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SubscribePagesTest {

    @Test
    public void diaryPageShowsPricesAndItsPurchaseStaysUnpaid() {
        SdkContext.getInstance().context = App.getAppContext();
        Activity page = Robolectric.buildActivity(SubscribeDiaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String yearly = ((TextView) page.findViewById(R.id.W3)).getText().toString();
        assertTrue(yearly, yearly.contains("$29.99"));

        page.findViewById(R.id.z).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isPremiumPlan());
        assertFalse(page.isFinishing());
    }
}
