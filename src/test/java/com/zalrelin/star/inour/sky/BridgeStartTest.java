package com.zalrelin.star.inour.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.util.SubscriptionStore;

import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bridge's core calls, made as the engine makes them on the sky view. */
@RunWith(RobolectricTestRunner.class)
public class BridgeStartTest {

    @Test
    public void theEngineReadsTheAppAndItsPreferencesAndOpensTheStoreCommand() {
        AppHost.setUp();
        SubscriptionStore.getInstance().setSubStatus(0);
        AppActivity sky = Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("KEY_COMMAND", 3)).setup().get();
        Stellarium bridge = new Stellarium(sky);

        assertFalse(bridge.hasSubscribe());
        assertEquals("1.0", bridge.getVersionName());
        bridge.setSpInteger("engine_fov", 60);
        assertEquals(60, bridge.getSpInteger("engine_fov", 0));

        bridge.checkStartOther();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(sky).getNextStartedActivity();
        while (store.getComponent() == null) {     // past the notification permission's ask
            store = shadowOf(sky).getNextStartedActivity();
        }
        assertEquals(GetPlusActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(3, store.getIntExtra("KEY_COMMAND", 0));
    }
}
