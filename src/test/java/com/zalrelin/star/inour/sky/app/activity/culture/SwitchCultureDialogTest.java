package com.zalrelin.star.inour.sky.app.activity.culture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.core.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SwitchCultureDialogTest {

    @Test
    public void confirmReturnsTheChosenCulture() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchCultureDialog.startForResult(host, 7, "Aztec");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        SwitchCultureDialog dialog = Robolectric.buildActivity(SwitchCultureDialog.class, started.intent).setup().get();
        dialog.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent result = shadowOf(dialog).getResultIntent();
        assertEquals("Aztec", result.getStringExtra("KEY_CULTURE_NAME"));
    }
}
