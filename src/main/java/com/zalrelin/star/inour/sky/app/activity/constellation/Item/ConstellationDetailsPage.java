/*
 * Lists a constellation's catalogue facts as a column of rows, each a row view paired with a value
 * TextView. updateConstellation hides every row whose value is empty, shows and fills the rest,
 * and collects the shown rows in display order so their backgrounds alternate between two colours.
 * It then calls checkBlur, which blurs 14 of the 16 value texts unless the user is on the premium
 * plan; the pronunciation and meaning texts stay sharp either way. init must run before both
 * methods, since they use the views it looks up.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.Item;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;

import java.util.ArrayList;
import java.util.List;

public class ConstellationDetailsPage extends BaseConstellationPage {

    /**
     * Value text views, one per row, each filled from the matching Constellation getter in
     * updateConstellation.
     */
    private TextView tvPro;
    private TextView tvMean;
    private TextView tvGenitive;
    private TextView tvAbbreviation;
    private TextView tvAsterism;
    private TextView tvFamily;
    private TextView tvHemisphere;
    private TextView tvQuadrant;
    private TextView tvMonth;
    private TextView tvRight;
    private TextView tvDeclination;
    private TextView tvMeteor;
    private TextView tvBrightest;
    private TextView tvStarts;
    private TextView tvMessier;
    private TextView tvCaldwell;
    /**
     * Row views whose visibility follows whether the matching value is empty; a hidden row is
     * GONE, so it takes no space and gets no stripe colour.
     */
    private View pronuncianLayout;
    private View meanLayout;
    private View genitiveLayout;
    private View abbreviationLayout;
    private View asterismLayout;
    private View familyLayout;
    private View hemisphereLayout;
    private View quadrantLayout;
    private View monthLayout;
    private View rightLayout;
    private View declinationLayout;
    private View meteorLayout;
    private View brightestLayout;
    private View starsLayout;
    private View messierLayout;
    private View caldwellLayout;

    /**
     * Visible rows of the last update in on-screen order, used only for striping. The base
     * constructor calls init, and through it updateConstellation, before this initializer runs, so
     * on that first pass the field is still null; when the constructor finishes, the initializer
     * replaces it with a fresh empty list, which the next update refills.
     */
    private List<View> bgViews = new ArrayList<View>();

    public ConstellationDetailsPage(Context context, Constellation constellation) {
        super(context, constellation);
    }

    @Override
    public void init(Context context) {
        LayoutInflater lf = LayoutInflater.from(context);
        // Inflated without attaching and then added as the only child, so every findViewById below
        // searches the inflated tree.
        View view = lf.inflate(R.layout.f, this, false);
        addView(view);
        // A lookup that finds no view leaves its field null, and updateConstellation would then
        // fail on setText or setVisibility.
        tvPro = findViewById(R.id.B3);
        tvMean = findViewById(R.id.t3);
        tvGenitive = findViewById(R.id.q3);
        tvAbbreviation = findViewById(R.id.V2);
        tvAsterism = findViewById(R.id.e3);
        tvFamily = findViewById(R.id.p3);
        tvHemisphere = findViewById(R.id.r3);
        tvQuadrant = findViewById(R.id.D3);
        tvMonth = findViewById(R.id.w3);
        tvRight = findViewById(R.id.E3);
        tvDeclination = findViewById(R.id.l3);
        tvMeteor = findViewById(R.id.v3);
        tvBrightest = findViewById(R.id.g3);
        tvStarts = findViewById(R.id.I3);
        tvMessier = findViewById(R.id.u3);
        tvCaldwell = findViewById(R.id.h3);
        pronuncianLayout = findViewById(R.id.S1);
        meanLayout = findViewById(R.id.y1);
        genitiveLayout = findViewById(R.id.a1);
        abbreviationLayout = findViewById(R.id.e);
        asterismLayout = findViewById(R.id.m);
        familyLayout = findViewById(R.id.U0);
        hemisphereLayout = findViewById(R.id.d1);
        quadrantLayout = findViewById(R.id.b2);
        monthLayout = findViewById(R.id.B1);
        rightLayout = findViewById(R.id.o2);
        declinationLayout = findViewById(R.id.P0);
        meteorLayout = findViewById(R.id.A1);
        brightestLayout = findViewById(R.id.v);
        starsLayout = findViewById(R.id.y2);
        messierLayout = findViewById(R.id.z1);
        caldwellLayout = findViewById(R.id.C0);
        // Fills the rows immediately with the constellation the base constructor stored.
        updateConstellation(constellation);
    }

    @Override
    public void updateConstellation(Constellation constellation) {
        this.constellation = constellation;
        // Null only during the first call from the constructor (see bgViews); later calls reuse
        // the list and drop the rows of the previous constellation.
        if (bgViews == null) {
            bgViews = new ArrayList<View>();
        } else {
            bgViews.clear();
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing value hides its row. The same
        // pattern repeats for each text row, and the order of these blocks fixes the order of
        // bgViews.
        if (TextUtils.isEmpty(this.constellation.getPronunciation())) {
            pronuncianLayout.setVisibility(GONE);
        } else {
            pronuncianLayout.setVisibility(VISIBLE);
            tvPro.setText(this.constellation.getPronunciation());
            bgViews.add(pronuncianLayout);
        }

        if (TextUtils.isEmpty(this.constellation.getMeaning())) {
            meanLayout.setVisibility(GONE);
        } else {
            meanLayout.setVisibility(VISIBLE);
            tvMean.setText(this.constellation.getMeaning());
            bgViews.add(meanLayout);
        }

        if (TextUtils.isEmpty(this.constellation.getGenitive())) {
            genitiveLayout.setVisibility(GONE);
        } else {
            genitiveLayout.setVisibility(VISIBLE);
            tvGenitive.setText(this.constellation.getGenitive());
            bgViews.add(genitiveLayout);
        }

        if (TextUtils.isEmpty(this.constellation.getAbbreviation())) {
            abbreviationLayout.setVisibility(GONE);
        } else {
            abbreviationLayout.setVisibility(VISIBLE);
            tvAbbreviation.setText(this.constellation.getAbbreviation());
            bgViews.add(abbreviationLayout);
        }

        if (TextUtils.isEmpty(this.constellation.getAsterism())) {
            asterismLayout.setVisibility(GONE);
        } else {
            asterismLayout.setVisibility(VISIBLE);
            tvAsterism.setText(this.constellation.getAsterism());
            bgViews.add(asterismLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$ConstellationFamily264())) {
            familyLayout.setVisibility(GONE);
        } else {
            familyLayout.setVisibility(VISIBLE);
            tvFamily.setText(this.constellation.get_$ConstellationFamily264());
            bgViews.add(familyLayout);
        }

        if (TextUtils.isEmpty(this.constellation.getHemisphere())) {
            hemisphereLayout.setVisibility(GONE);
        } else {
            hemisphereLayout.setVisibility(VISIBLE);
            tvHemisphere.setText(this.constellation.getHemisphere());
            bgViews.add(hemisphereLayout);
        }

        if (TextUtils.isEmpty(this.constellation.getQuadrant())) {
            quadrantLayout.setVisibility(GONE);
        } else {
            quadrantLayout.setVisibility(VISIBLE);
            tvQuadrant.setText(this.constellation.getQuadrant());
            bgViews.add(quadrantLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$BestViewingMonth102())) {
            monthLayout.setVisibility(GONE);
        } else {
            monthLayout.setVisibility(VISIBLE);
            tvMonth.setText(this.constellation.get_$BestViewingMonth102());
            bgViews.add(monthLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$RightAscensionAvg36())) {
            rightLayout.setVisibility(GONE);
        } else {
            rightLayout.setVisibility(VISIBLE);
            tvRight.setText(this.constellation.get_$RightAscensionAvg36());
            bgViews.add(rightLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$DeclinationAvg104())) {
            declinationLayout.setVisibility(GONE);
        } else {
            declinationLayout.setVisibility(VISIBLE);
            tvDeclination.setText(this.constellation.get_$DeclinationAvg104());
            bgViews.add(declinationLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$MeteorShowers92())) {
            meteorLayout.setVisibility(GONE);
        } else {
            meteorLayout.setVisibility(VISIBLE);
            tvMeteor.setText(this.constellation.get_$MeteorShowers92());
            bgViews.add(meteorLayout);
        }

        // Shows get_$BrightestStar104, the same value ConstellationBrightestPage uses as its
        // title.
        if (TextUtils.isEmpty(this.constellation.get_$BrightestStar104())) {
            brightestLayout.setVisibility(GONE);
        } else {
            brightestLayout.setVisibility(VISIBLE);
            tvBrightest.setText(this.constellation.get_$BrightestStar104());
            bgViews.add(brightestLayout);
        }

        // The star count is numeric, so zero rather than an empty string hides this row; a count
        // of 7 is shown as "7" through String.valueOf.
        if (this.constellation.get_$StarsWithPlanets71() == 0) {
            starsLayout.setVisibility(GONE);
        } else {
            starsLayout.setVisibility(VISIBLE);
            tvStarts.setText(String.valueOf(this.constellation.get_$StarsWithPlanets71()));
            bgViews.add(starsLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$MessierCatalogObjects201())) {
            messierLayout.setVisibility(GONE);
        } else {
            messierLayout.setVisibility(VISIBLE);
            tvMessier.setText(this.constellation.get_$MessierCatalogObjects201());
            bgViews.add(messierLayout);
        }

        if (TextUtils.isEmpty(this.constellation.get_$CaldwellCatalogObjects27())) {
            caldwellLayout.setVisibility(GONE);
        } else {
            caldwellLayout.setVisibility(VISIBLE);
            tvCaldwell.setText(this.constellation.get_$CaldwellCatalogObjects27());
            bgViews.add(caldwellLayout);
        }

        // Stripes count only visible rows, so hiding one row shifts the colours of every row after
        // it. For example, if pronunciation is empty and meaning, genitive and abbreviation are
        // set, those rows get indices 0, 1 and 2, and the colours #34393f, #2c3138 and #34393f.
        for (int i = 0; i < bgViews.size(); i++) {
            if (i % 2 == 0) {
                bgViews.get(i).setBackgroundColor(Color.parseColor("#34393f"));
            } else {
                bgViews.get(i).setBackgroundColor(Color.parseColor("#2c3138"));
            }
        }
        // Runs after every update, so a reused page re-reads the plan along with the new data.
        checkBlur();
    }

    @Override
    public void checkBlur() {
        // One filter with a 10-pixel radius in NORMAL style is shared by all the blurred texts.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL);
        // The returned instance is not used; the plan check is the static App.isPremiumPlan.
        App.getApp();
        if (App.isPremiumPlan()) {
            // Removes any blur left by an earlier non-premium call; tvPro and tvMean are not
            // touched in either branch.
            tvGenitive.getPaint().setMaskFilter(null);
            tvAbbreviation.getPaint().setMaskFilter(null);
            tvAsterism.getPaint().setMaskFilter(null);
            tvFamily.getPaint().setMaskFilter(null);
            tvHemisphere.getPaint().setMaskFilter(null);
            tvQuadrant.getPaint().setMaskFilter(null);
            tvMonth.getPaint().setMaskFilter(null);
            tvRight.getPaint().setMaskFilter(null);
            tvDeclination.getPaint().setMaskFilter(null);
            tvMeteor.getPaint().setMaskFilter(null);
            tvBrightest.getPaint().setMaskFilter(null);
            tvStarts.getPaint().setMaskFilter(null);
            tvMessier.getPaint().setMaskFilter(null);
            tvCaldwell.getPaint().setMaskFilter(null);
            // With the blur removed, the same 14 texts go back to hardware layers.
            tvGenitive.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvAbbreviation.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvAsterism.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvFamily.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvHemisphere.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvQuadrant.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvMonth.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvRight.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvDeclination.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvMeteor.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvBrightest.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvStarts.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvMessier.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tvCaldwell.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // Each listed text is blurred whether its row is visible or not.
            tvGenitive.getPaint().setMaskFilter(blurMaskFilter);
            tvAbbreviation.getPaint().setMaskFilter(blurMaskFilter);
            tvAsterism.getPaint().setMaskFilter(blurMaskFilter);
            tvFamily.getPaint().setMaskFilter(blurMaskFilter);
            tvHemisphere.getPaint().setMaskFilter(blurMaskFilter);
            tvQuadrant.getPaint().setMaskFilter(blurMaskFilter);
            tvMonth.getPaint().setMaskFilter(blurMaskFilter);
            tvRight.getPaint().setMaskFilter(blurMaskFilter);
            tvDeclination.getPaint().setMaskFilter(blurMaskFilter);
            tvMeteor.getPaint().setMaskFilter(blurMaskFilter);
            tvBrightest.getPaint().setMaskFilter(blurMaskFilter);
            tvStarts.getPaint().setMaskFilter(blurMaskFilter);
            tvMessier.getPaint().setMaskFilter(blurMaskFilter);
            tvCaldwell.getPaint().setMaskFilter(blurMaskFilter);
            // Software layers are used because BlurMaskFilter is not drawn by hardware-accelerated
            // rendering on older Android versions.
            tvGenitive.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvAbbreviation.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvAsterism.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvFamily.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvHemisphere.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvQuadrant.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvMonth.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvRight.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvDeclination.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvMeteor.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvBrightest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvStarts.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvMessier.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvCaldwell.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
