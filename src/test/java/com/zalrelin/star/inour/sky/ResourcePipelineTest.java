package com.zalrelin.star.inour.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void activityTakesTheManifestsLabelAndTheLibrarysTheme() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(activity.getString(com.zalrelin.star.inour.sky.app.R.string.app_name), activity.getTitle().toString());
        // Theme.AppCompat.Light.DarkActionBar comes from appcompat's resources, linked by aapt
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void theManifestsActivitiesAreInTheBuildAndFileDownloadersServicesAreDeclared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (ActivityInfo activity : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Class.forName(activity.name);
        }
        pm.getServiceInfo(new ComponentName(app, FileDownloadService.SharedMainProcessService.class), 0);
        assertEquals(app.getPackageName() + ":filedownloader",
                pm.getServiceInfo(new ComponentName(app, FileDownloadService.SeparateProcessService.class), 0).processName);
    }
}
