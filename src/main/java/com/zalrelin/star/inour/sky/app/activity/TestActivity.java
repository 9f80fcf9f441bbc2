/*
 * Screen whose test handler opens ConstellationActivity with the name "Circinus" in the "key_name"
 * extra, and which releases its BillingUtils instance when destroyed.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.content.Intent;
import android.view.View;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.constellation.ConstellationActivity;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;

public class TestActivity extends BaseActivity {

    public BillingUtils billingUtils = new BillingUtils();
    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {
        // Release is wrapped in a try block so that an exception from it still lets
        // super.onDestroy run.
        try {
            billingUtils.release(this);

        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The View parameter gives this method the signature of a click handler.
     */
    public void test(View view) {
        Intent intent = new Intent(this, ConstellationActivity.class);
        intent.putExtra("key_name", "Circinus");
        startActivity(intent);
    }
}
