/*
 * Forwards a notification tap to the main app activity and closes itself without showing a layout.
 */
package com.zalrelin.star.inour.sky.app.activity.splash;

import android.content.Intent;

import app.analytics.events.EventReporter;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;

public class NotificationEnterActivity extends BaseActivity {
    /**
     * page == 1 ,open AppActivity with the notification's command
     */
    public int page;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {
        Intent intent = getIntent();
        // Any value other than 1, including a missing extra that reads as 0, closes this screen
        // without opening anything.
        page = intent.getIntExtra("key_page", 0);

        Intent jump = new Intent();
        jump.setClassName(App.getApp(), "com.zalrelin.star.inour.sky.AppActivity");

        // finish only schedules the close, so starting the next activity after it still works.
        finish();
        if (page == 1) {
            // These flags reuse an existing AppActivity instance instead of stacking a new one.
            // The command extra (default 0) and the product extra are copied across unchanged.
            jump.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            jump.putExtra("KEY_COMMAND", intent.getIntExtra("KEY_COMMAND", 0));
            jump.putExtra("KEY_PRODUCT", intent.getSerializableExtra("KEY_PRODUCT"));
            startActivity(jump);
            // User level 2 maps to level02, level 3 maps to level03, and every other value maps to
            // level01.
            String key = (App.getApp().getUserLevel() == 2) ? "level02" : (App.getApp().getUserLevel() == 3 ? "level03" : "level01");
            EventReporter.reportEventWithTwoPairs("notification", "user", key, "interaction", "click");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
