/*
 * Runs as an activity styled as a pop-up that confirms the product whose database id was stored
 * under "key_last_applied". onInit looks up the views, reads that id, fetches the matching
 * ProductBean through greenDAO and loads the icon map. initData depends on those fields to fill
 * the views and wire both buttons. Applying returns RESULT_OK with the product's culture, search
 * term and type index, and closing returns RESULT_CANCELED. initData writes -1 back to the stored
 * id, and onInit treats -1 as nothing to show.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.icons.SkyIcons;
import app.device.settings.PrefsStore;
import app.analytics.events.EventReporter;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Map;

public class AppliedDialog extends BaseActivity {

    public ProductBean product;
    public Button applyButton;
    public ImageView iconView;
    public TextView titleView;
    public View closeView;
    public Map<String, Integer> cultureIcons;

    private void onApply(View v) {
        Intent intent = new Intent();
        intent.putExtra("KEY_CULTURE_NAME", product.getCulture());
        intent.putExtra("KEY_SEARCH", product.getSearch());
        // The type is lowercased before mapping, because getTypeIndex compares exact lowercase
        // names; a type outside the four known names is sent as -1.
        intent.putExtra("KEY_TYPE", getTypeIndex(product.getProductType().toLowerCase()));
        setResult(RESULT_OK, intent);
        finish();
        // finish() does not end this method, so the click is still reported after the result has
        // been set.
        EventReporter.reportEventWithTwoPairs("normal_page", "apply_pop", product.getProductType()
                , "interaction", "click");
    }

    private void onCancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.C;
    }

    @Override
    public void initData() {
        // onInit calls finish() when the stored id is -1, and in that case no product row may
        // match. Returning here keeps the views from reading a missing product.
        if (isFinishing()) return;
        titleView.setText(product.getTitle());
        // The icon map is keyed by the lowercased product type, and its Integer value is unboxed
        // for setImageResource, so every type shown here needs an entry.
        iconView.setImageResource(cultureIcons.get(product.getProductType().toLowerCase()));
        applyButton.setOnClickListener(this::onApply);
        closeView.setOnClickListener(this::onCancel);
        // This sets the default result, so leaving by any path other than the apply button reports
        // a cancel.
        setResult(RESULT_CANCELED);
        setFinishOnTouchOutside(false);

        // Storing -1 marks the pending product as consumed; a later onInit reads -1 and finishes
        // at once.
        PrefsStore.getInstance().putLong("key_last_applied", -1L);
        EventReporter.reportEventWithTwoPairs("normal_page", "apply_pop", product.getProductType()
                , "interaction", "display");
    }

    @Override
    public void onInit() {
        EventReporter.reportEventWithTwoPairs("normal_page", "culture_switch", "pop"
                , "interaction", "display");

        applyButton = findViewById(R.id.O);
        iconView = findViewById(R.id.p1);
        titleView = findViewById(R.id.C3);
        closeView = findViewById(R.id.B);
        // When the key was never written, the fallback 14L is used as the id to look up.
        long lastApplied = PrefsStore.getInstance().getLong("key_last_applied", 14L);
        if (lastApplied == -1){
            finish();
        }
        QueryBuilder<ProductBean> builder = SQLiteManager.getInstance().getProductDao().queryBuilder();
        builder.where(ProductBeanDao.Properties.Id.eq(lastApplied));
        // unique() expects at most one row with this id; the result stays null when nothing
        // matches.
        product = builder.unique();

        //获取icons
        cultureIcons = SkyIcons.getIcons();
    }

    /**
     * Maps the four known type names to indices 0 to 3 and anything else to -1. The match is
     * case-sensitive, so callers pass lowercased input.
     */
    public final int getTypeIndex(String type){
        if ("environment".equals(type)){
            return 0;
        }
        if ("constellation".equals(type)){
            return 1;
        }
        if ("nebula".equals(type)){
            return 2;
        }
        if ("stars".equals(type)){
            return 3;
        }
        return -1;
    }
}
