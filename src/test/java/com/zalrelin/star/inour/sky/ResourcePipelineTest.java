package com.zalrelin.star.inour.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void activityTakesTheManifestsLabelAndTheLibrarysTheme() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(activity.getString(com.zalrelin.star.inour.sky.app.R.string.app_name), activity.getTitle().toString());
        // Theme.AppCompat.Light.DarkActionBar comes from appcompat's resources, linked by aapt
        assertNotNull(activity.getSupportActionBar());
    }
}
