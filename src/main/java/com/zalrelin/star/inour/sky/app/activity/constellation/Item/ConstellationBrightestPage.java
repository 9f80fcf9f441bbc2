/*
 * Shows the name of a constellation's brightest star as a title, with the getBrightest text below
 * it; that text is blurred unless the user has the premium plan.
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

public class ConstellationBrightestPage extends BaseConstellationPage {

    private TextView tvTitle;
    private TextView tvBrightest;

    public ConstellationBrightestPage(Context context, Constellation constellation) {
        super(context, constellation);
    }

    @Override
    public void init(Context context) {
        LayoutInflater lf = LayoutInflater.from(context);
        // Inflated without attaching and then added as the only child, so the findViewById calls
        // below search the inflated tree.
        View view = lf.inflate(R.layout.b, this, false);
        addView(view);
        tvTitle = findViewById(R.id.M3);
        tvBrightest = findViewById(R.id.g3);
        updateConstellation(constellation);
    }

    @Override
    public void updateConstellation(Constellation constellation) {
        this.constellation = constellation;
        // Called first from init during construction, so both text views must already be looked
        // up.
        tvTitle.setText(constellation.get_$BrightestStar104());
        tvBrightest.setText(constellation.getBrightest());
        checkBlur();
    }

    @Override
    public void checkBlur() {
        // Blur with a 10-pixel radius in NORMAL style; only tvBrightest gets it, and the title
        // stays sharp.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL);
        // The returned instance is not used; the plan check is the static App.isPremiumPlan.
        App.getApp();
        if (App.isPremiumPlan()) {
            tvBrightest.getPaint().setMaskFilter(null);
            tvBrightest.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            tvBrightest.getPaint().setMaskFilter(blurMaskFilter);
            // A software layer is used because BlurMaskFilter is not drawn by hardware-accelerated
            // rendering on older Android versions; the premium branch returns the view to a
            // hardware layer.
            tvBrightest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
