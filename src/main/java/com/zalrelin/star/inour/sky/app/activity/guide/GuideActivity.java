/*
 * Runs a two-page onboarding flow in a ViewPager. Page 0 picks a location, and page 1 picks a sky
 * culture. A location comes from the location permission, from GuideCityActivity (request code 1,
 * accepted only with result code 2), or from the next button's default city. Each of these paths
 * stores what it has in PrefsStore and calls showCultureStep to move to page 1. Confirming a
 * culture requests storage permission and, on the answer, saves the culture and routes either to
 * subscription or main screens or to StartActivity, depending on pro status. One disabled CheckBox
 * per page mirrors the current page.
 */
package com.zalrelin.star.inour.sky.app.activity.guide;

import android.Manifest;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.device.settings.ManufacturerSettingsLauncher;
import app.device.settings.PrefsStore;
import app.device.settings.SubscribeUtil;
import app.analytics.events.EventReporter;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.MainActivity;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.guide.adapter.GuideAdapter;
import com.zalrelin.star.inour.sky.app.activity.guide.beans.CityItem;
import com.zalrelin.star.inour.sky.app.activity.guide.views.GuideItemCulture;
import com.zalrelin.star.inour.sky.app.activity.guide.views.GuideItemLocation;
import com.zalrelin.star.inour.sky.app.activity.start.StartActivity;
import com.zalrelin.star.inour.sky.app.views.CustomScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    public GuideAdapter pagerAdapter;
    public Button nextButton;
    public LinearLayout indicatorLayout;
    public CustomScrollViewPager viewPager;
    public List<View> pages = new ArrayList<>();
    public List<CheckBox> indicators = new ArrayList<>();
    public GuideItemLocation locationItem;
    public GuideItemCulture cultureItem;

    /**
     * Handles the three outcomes of a permission result. A grant advances to the culture page. A
     * denial that can still show a rationale only shows a toast, so the user can tap again. A
     * denial without a rationale, as after the user chose not to be asked again, opens the device
     * settings screen instead.
     */
    private void onLocationPermissionResult(Permission permission) throws Throwable {
        if (permission.granted) {
            showCultureStep();
        } else if (permission.shouldShowRequestPermissionRationale) {
            Toast.makeText(this,getString(R.string.j),Toast.LENGTH_SHORT).show();
        } else {
            new ManufacturerSettingsLauncher(this).openSettingsForManufacturer();
        }
    }

    /**
     * A stream error leaves the user on the location page with the same toast as a soft denial.
     */
    private void onLocationError(Throwable t) throws Throwable{
        t.printStackTrace();
        Toast.makeText(this,getString(R.string.j),Toast.LENGTH_SHORT).show();
    }

    /**
     * Wired as the automatic-location action of the location page.
     */
    private void requestLocation(View v) {
        EventReporter.reportEventWithTwoPairs("guide_page", "location", "auto"
                , "interaction", "click");
        // Both location permissions are requested together, and only the coarse answer, which
        // approximate and precise location both grant, is handled; a stream error goes to
        // onLocationError.
        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).take(1).subscribe(permission -> onLocationPermissionResult(permission), t ->onLocationError(t));
    }

    private void pickCity(View v) {
        EventReporter.reportEventWithTwoPairs("guide_page", "location", "pick_city"
                , "interaction", "click");
        Intent intent = new Intent(this,GuideCityActivity.class);
        // Request code 1 is matched in onActivityResult together with result code 2, which
        // GuideCityActivity sets only when a city is chosen.
        startActivityForResult(intent,1);
        overridePendingTransition(R.anim.c,R.anim.b);
    }

    /**
     * The granted flag is not read, so the culture is saved and navigation proceeds for either
     * answer. Only the pro-user branch writes KEY_HAS_GUIDE, and only the other branch finishes
     * this activity.
     */
    private void onCulturePermissionResult(Boolean granted) throws Throwable {
        PrefsStore.getInstance().putString("KEY_SKY_CULTURE", cultureItem.getCulture());
        if (UserManager.getInstance().isProUser()){
            // The subscribe screen is shown only when both the stored flag and SubscribeUtil's own
            // check allow it; otherwise the main activity is launched.
            if (PrefsStore.getInstance().getBoolean("KEY_IS_GO_SUBSCRIBE", false) && SubscribeUtil.shouldShowSubscribe()) {
                SubscribeUtil.startSubscribeActivity(this, true);
            } else {
                MainActivity.launchAppActivity(this);
            }
            PrefsStore.getInstance().putBoolean("KEY_HAS_GUIDE", true);
        }else {
            startActivity(new Intent(this, StartActivity.class));
            overridePendingTransition(R.anim.c, R.anim.b);
            finish();
            overridePendingTransition(R.anim.c, R.anim.b);
        }

    }

    private void onCultureConfirmed(String culture) {
        EventReporter.reportEventWithTwoPairs("guide_page", "culture", "ok"
                , "interaction", "click");
        // request emits a single combined Boolean for the one permission asked.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onCulturePermissionResult(granted));
    }

    /**
     * This is the next button's shortcut, which stores a fixed city and the "us" country code.
     * Unlike the picker path, it writes no KEY_GUIDE_COUNTRY_NAME.
     */
    private void useDefaultCity(View v) {
        PrefsStore.getInstance().putString("KEY_GUIDE_CITY", "New York City");
        PrefsStore.getInstance().putString("KEY_GUIDE_COUNTRY_CODE", "us");
        showCultureStep();
    }

    @Override
    public int getLayoutId() {
        return R.layout.k;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {
        nextButton = findViewById(R.id.c0);
        indicatorLayout = findViewById(R.id.O1);
        viewPager = findViewById(R.id.R3);
        pagerAdapter = new GuideAdapter(this, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        // initItems uses pagerAdapter and indicatorLayout, so it must run after the lookups and
        // adapter setup above.
        initItems();
        EventReporter.reportEventWithTwoPairs("guide_page", "location", "page"
                , "interaction", "display");
        // Checks only the indicator whose index equals the selected page. The initial checked
        // state comes from initItems, because this listener does not fire for the starting page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < indicators.size(); i++){
                    if (i == position){
                        indicators.get(i).setChecked(true);
                    }else {
                        indicators.get(i).setChecked(false);
                    }
                }
            }
        });

        nextButton.setOnClickListener(this::useDefaultCity);
    }

    /**
     * The order of pages fixes their indices: location is 0 and culture is 1, and showCultureStep
     * relies on index 1. The indicators are rebuilt to one per page.
     */
    public final void initItems(){
        locationItem = new GuideItemLocation(this,this::requestLocation, this::pickCity);
        cultureItem = new GuideItemCulture(this, this::onCultureConfirmed);
        pages.clear();
        pages.add(locationItem);
        pages.add(cultureItem);
        pagerAdapter.notifyDataSetChanged();

        indicators.clear();
        indicatorLayout.removeAllViews();
        // The 16dp size and 5dp margin are converted to pixels for this screen. For example, at
        // density 2.0 they become 32px and 10px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getResources().getDisplayMetrics());
        for (int i = 0; i < pages.size(); i++){
            CheckBox indicator = new CheckBox(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,size);
            params.setMargins(margin, margin, margin, margin);
            indicator.setLayoutParams(params);
            // Removing the button drawable leaves only the background resource to show the checked
            // state. Disabling the box stops taps from toggling it, so only onPageSelected changes
            // it.
            indicator.setButtonDrawable(null);
            indicator.setChecked(i == 0);
            indicator.setEnabled(false);
            indicator.setBackgroundResource(R.drawable.a);
            indicators.add(indicator);
            indicatorLayout.addView(indicator);
        }
    }
    public final void showCultureStep(){
        EventReporter.reportEventWithTwoPairs("guide_page", "culture", "page"
                , "interaction", "display");
        // The next button only offers the default-city shortcut for page 0, so it is hidden once
        // the culture page is reached.
        nextButton.setVisibility(View.GONE);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press in GuideCityActivity finishes without setting a result, so the result code
        // is RESULT_CANCELED and this branch is skipped.
        if (1 == requestCode && 2 == resultCode){
            if (data == null){
                return;
            }
            // A missing extra or a missing city returns early and leaves the flow on the location
            // page.
            CityItem city = (CityItem) data.getSerializableExtra("KEY_CITY");
            if (city == null){
                return;
            }
            PrefsStore.getInstance().putString("KEY_GUIDE_CITY", city.getCityName());
            PrefsStore.getInstance().putString("KEY_GUIDE_COUNTRY_CODE", city.getCountryCode());
            PrefsStore.getInstance().putString("KEY_GUIDE_COUNTRY_NAME", city.getCountryName());
            showCultureStep();
        }
    }
}
