/*
 * Finishes itself as soon as it resumes, without animation, and supplies 0 as its layout id.
 */
package com.zalrelin.star.inour.sky.app.activity;

public class WelcomeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        finish();
        // Zero enter and exit animations keep the immediate close from being visible.
        overridePendingTransition(0,0);
    }
}
