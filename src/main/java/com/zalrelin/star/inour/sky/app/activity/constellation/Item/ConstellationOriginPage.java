/*
 * Shows a constellation's origin text in a single TextView, which is blurred unless the user has
 * the premium plan.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.Item;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;

public class ConstellationOriginPage extends BaseConstellationPage {

    private TextView tvOrigin;

    public ConstellationOriginPage(Context context, Constellation constellation) {
        super(context, constellation);
    }

    @Override
    public void init(Context context) {

        LayoutInflater lf = LayoutInflater.from(context);
        // Inflated without attaching and then added as the only child, so the lookup below
        // searches the inflated tree.
        View view = lf.inflate(R.layout.s, this, false);
        addView(view);
        tvOrigin = findViewById(R.id.y3);

        // Runs during construction, using the constellation the base constructor stored.
        updateConstellation(constellation);
    }

    @Override
    public void updateConstellation(Constellation constellation) {
        this.constellation = constellation;
        // Replaces the whole text and then re-applies the blur state, so each update also picks up
        // the current plan.
        tvOrigin.setText(constellation.getOrigin());
        checkBlur();
    }

    @Override
    public void checkBlur() {
        // Blur with a 10-pixel radius in NORMAL style, applied to the origin text only.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL);
        App.getApp();
        if (App.isPremiumPlan()) {
            tvOrigin.getPaint().setMaskFilter(null);
            tvOrigin.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            tvOrigin.getPaint().setMaskFilter(blurMaskFilter);
            // A software layer is used because BlurMaskFilter is not drawn by hardware-accelerated
            // rendering on older Android versions.
            tvOrigin.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
