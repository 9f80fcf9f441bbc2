/*
 * Shows the activity_about layout. Its three overrides only name that layout and leave initData
 * and onInit empty.
 */
package com.zalrelin.star.inour.sky.app.activity.about;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {

    }
}
