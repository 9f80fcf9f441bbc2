/*
 * Shows one constellation from the local database at a time, with a swipeable image strip on top
 * and a three-tab detail pager (details, brightest stars, origin) below. onInit loads every
 * constellation and resolves the one named by the "key_name" extra into currentIndex and
 * currentConstellation. It then builds the three detail pages and one top page per constellation,
 * and wires the pagers, arrows and buttons. The arrow handlers and onNewIntent move currentIndex
 * and push the new constellation into the image pager, all three detail pages and the title.
 * Premium status decides whether the overlay covers the content and whether the scroll view can
 * scroll; it is checked at start and again in premiumCallback.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.settings.SubscribeUtil;
import app.analytics.events.EventReporter;
import app.ui.effect.ScaleTouchListener;

import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.constellation.Item.BaseConstellationPage;
import com.zalrelin.star.inour.sky.app.activity.constellation.Item.ConstellationBrightestPage;
import com.zalrelin.star.inour.sky.app.activity.constellation.Item.ConstellationDetailsPage;
import com.zalrelin.star.inour.sky.app.activity.constellation.Item.ConstellationOriginPage;
import com.zalrelin.star.inour.sky.app.activity.constellation.Item.ConstellationTopPage;
import com.zalrelin.star.inour.sky.app.activity.constellation.adapter.ConstellationImgAdapter;
import com.zalrelin.star.inour.sky.app.activity.news.news.WInfoActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.ConstellationScrollViewPager;
import com.zalrelin.star.inour.sky.app.views.ControllNestedScrollView;
import com.zalrelin.star.inour.sky.app.views.ScrollViewpager;
import com.github.dranorix.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ConstellationActivity extends BaseActivity {

    public BillingUtils billingUtils = new BillingUtils();
    /**
     * Every row of the constellation table, in query order; an index into this list is the shared
     * coordinate for currentIndex, the top image pager position and the arrow buttons.
     */
    public List<Constellation> constellations = new ArrayList<>();
    public TextView titleView;
    public TabLayout tabLayout;
    public ScrollViewpager detailViewPager;
    public ConstellationDetailsPage detailsPage;
    public ConstellationBrightestPage brightestPage;
    public ConstellationOriginPage originPage;

    /**
     * Detail pages in tab order; pageTitles holds the tab label at the same index, and
     * ConstellationPagerAdapter reads both lists by position.
     */
    public List<BaseConstellationPage> pages = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();
    public String currentName = "";
    /**
     * These flags let the star and origin tabs send their display events only the first time each
     * tab is selected in this activity instance.
     */
    public boolean starTabDisplayed = false;
    public boolean originTabDisplayed = false;

    @Override
    public int getLayoutId() {
        return R.layout.d;
    }

    @Override
    public void initData() {

    }


    public View overlayView;
    public ControllNestedScrollView nestedScrollView;
    public View prevButton, nextButton;
    public View listButton;
    public View pageContainer;
    public Constellation currentConstellation;

    /**
     * Position of currentConstellation in constellations; findConstellation sets it and the arrow
     * handlers move it by one.
     */
    public int currentIndex = 0;

    /**
     * The first branch is tested first, so with one constellation (index 0 is also the last) prev
     * is hidden and next stays visible; with three, index 1 shows both arrows.
     */
    public final void updateArrowVisibility() {
        if (currentIndex == 0) {
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else if (currentIndex == constellations.size() - 1) {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches by exact name and, on a hit, sets currentIndex through indexOf, which returns the
     * first equal element. A null name or an unknown name matches nothing, so a new empty
     * Constellation is returned and currentIndex keeps its previous value.
     */
    public final Constellation findConstellation(String name) {
        for (Constellation constellation : constellations) {
            if (constellation.getName().equals(name)) {
                currentIndex = constellations.indexOf(constellation);
                return constellation;
            }
        }
        return new Constellation();
    }

    /**
     * Passed to initBilling as its second callback. When the app reports a premium plan, it
     * enables scrolling, removes the overlay and has each detail page re-check its blur. With no
     * premium plan it does nothing, so the locked state set in onInit stays.
     */
    public Action0 premiumCallback = new Action0() {
        @Override public void call() {
            App.getInstance();
            if (App.isPremiumPlan()) {
                nestedScrollView.setScrollingEnabled(true);
                overlayView.setVisibility(View.GONE);
                detailsPage.checkBlur();
                brightestPage.checkBlur();
                originPage.checkBlur();
            }
        }
    };

    /**
     * Builds one top page per constellation in list order, so topPages index i corresponds to
     * constellations.get(i). That is what lets setCurrentItem(currentIndex) show the matching
     * image.
     */
    public final void addTopPages(List<Constellation> constellations) {
        for (Constellation constellation : constellations) {
            ConstellationTopPage page = new ConstellationTopPage(this, constellation);
            topPages.add(page);
        }
    }

    /**
     * Opens the in-app web screen and passes the link under the "url" extra.
     */
    public final void openWebPage(String url) {
        Intent intent = new Intent(this, WInfoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public TranslateAnimation slideAnimation; // 平移动画
    public AlphaAnimation fadeAnimation; // 渐入动画

    /**
     * Waits for the next layout pass of pageContainer and removes the listener so it fires once
     * per call. It then slides the container up from 200dp below its place while fading it in,
     * both over 300 ms. AnimationSet(false) lets each animation keep its own interpolator.
     */
    public final void setupEntranceAnimation() {
        pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pageContainer.getViewTreeObserver().
                        removeOnGlobalLayoutListener(this);
                pageContainer.getMeasuredHeight();
                pageContainer.getMeasuredWidth();
                slideAnimation = new TranslateAnimation(0, 0,
                        ScreenUtils.dp2px(ConstellationActivity.this, 200f),
                        0);
                slideAnimation.setDuration(300);
                fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeAnimation.setDuration(300);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(slideAnimation);
                animationSet.addAnimation(fadeAnimation);
                pageContainer.startAnimation(animationSet);
            }
        });
    }

    public ConstellationImgAdapter imgAdapter;
    public ConstellationScrollViewPager topImagePager;
    public List<BaseConstellationPage> topPages = new ArrayList<>();

    /**
     * Sets up billing, data, views and listeners in one pass; later steps depend on constellations
     * and currentIndex being filled first.
     */
    @Override
    public void onInit() {
        // Billing for the details page starts before anything else; the first callback is empty
        // and premiumCallback is passed as the second.
        billingUtils.initBilling("details_page", "sub", ConstellationActivity.this, new com.common.statistics.utils.action.Action0() {
            @Override
            public void call() {
            }
        }, premiumCallback);
        // The full list must be loaded before findConstellation runs, because the lookup and every
        // index-based step below read it.
        constellations.addAll(SQLiteManager.getInstance().getConstellationDao().queryBuilder().list());
        titleView = findViewById(R.id.i3);
        findViewById(R.id.h0);
        tabLayout = findViewById(R.id.I2);
        detailViewPager = findViewById(R.id.S3);
        overlayView = findViewById(R.id.z);
        nestedScrollView = findViewById(R.id.s2);
        findViewById(R.id.S2);
        prevButton = findViewById(R.id.U);
        nextButton = findViewById(R.id.N);
        pageContainer = findViewById(R.id.t);
        listButton = findViewById(R.id.M);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        topImagePager = findViewById(R.id.T2);
        topImagePager.setTopImgViews(topPages);
        currentName = getIntent().getStringExtra("key_name");
        titleView.setText(currentName);
        // Resolved before the pages are built, so they start on the requested constellation and
        // currentIndex is ready for the image pager.
        currentConstellation = findConstellation(currentName);
        detailsPage = new ConstellationDetailsPage(this, currentConstellation);
        brightestPage = new ConstellationBrightestPage(this, currentConstellation);
        originPage = new ConstellationOriginPage(this, currentConstellation);
        pages.add(detailsPage);
        pageTitles.add("Details");
        pages.add(brightestPage);
        pageTitles.add("Brightest");
        pages.add(originPage);
        pageTitles.add("Origin");
        // Each page is registered with the custom pager at the same index it holds in pages.
        detailViewPager.setViewPosition(detailsPage, 0);
        detailViewPager.setViewPosition(brightestPage, 1);
        detailViewPager.setViewPosition(originPage, 2);
        // Tabs get their labels from getPageTitle once the adapter is set further down, since the
        // TabLayout follows the pager's adapter changes.
        tabLayout.setupWithViewPager(detailViewPager);
        addTopPages(constellations);
        imgAdapter = new ConstellationImgAdapter(this, topPages);
        topImagePager.setAdapter(imgAdapter);
        topImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("stardev", "onPageSelected: " + position);
                topImagePager.updateHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps the strip to the requested constellation; the index lines up because topPages was
        // filled in constellations order.
        topImagePager.setCurrentItem(currentIndex);
        updateArrowVisibility();
        detailViewPager.setAdapter(new ConstellationPagerAdapter());
        EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "details_tab", "interaction", "display");
        // The display event is tagged "sub" for pro users and "nature" otherwise, matching the
        // tags used when the overlay is clicked.
        EventReporter.reportEventWithTwoPairs("subscribe_page", "details_page", UserManager.getInstance().isProUser() ? "sub" : "nature", "interaction", "display");
        detailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                detailViewPager.updateHeight(pos);
                if (pos == 0) {
                    EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "details_tab", "interaction", "click");
                } else if (pos == 1) {
                    if (!starTabDisplayed) {
                        starTabDisplayed = true;
                        EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "star_tab", "interaction", "display");
                    }
                    EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "star_tab", "interaction", "click");
                } else if (pos == 2) {
                    if (!originTabDisplayed) {
                        originTabDisplayed = true;
                        EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "origin_tab", "interaction", "display");
                    }
                    EventReporter.reportEventWithTwoPairs("normal_page", "constell_details", "origin_tab", "interaction", "click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.h0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads currentConstellation at click time, so the link follows arrow navigation
                // and onNewIntent.
                openWebPage(currentConstellation.getWiki());
            }
        });

        findViewById(R.id.z).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pro users go through the in-app billing flow. If billing has not finished
                // setting up, it is started again with the start page tags and the user is asked
                // to wait instead of subscribing. Other users are sent to the subscribe screen.
                if (UserManager.getInstance().isProUser()) {
                    if (!billingUtils.billingInitialized) {
                        billingUtils.initBilling("start_page", "a1", ConstellationActivity.this, new com.common.statistics.utils.action.Action0() {
                            @Override
                            public void call() {
                            }
                        }, premiumCallback);
                        showToast("Billing System is busy, Please wait a moment.");
                        return;
                    }
                    billingUtils.handleSub(ConstellationActivity.this, "start_page",
                            BillingTimeUnit.yearly);
                    EventReporter.reportEventWithTwoPairs("subscribe_page", "details_page", "sub", "interaction", "click");
                } else {
                    SubscribeUtil.startSubscribeActivityForResult(ConstellationActivity.this, false);
                    EventReporter.reportEventWithTwoPairs("subscribe_page", "details_page", "nature", "interaction", "click");
                }
            }
        });
        // prevButton nextButton 添加点击事件
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps currentIndex from going below 0. The steps then refresh the
                // image strip, the three detail pages and the title, recompute the arrows and
                // replay the entrance animation.
                if (currentIndex != 0) {
                    currentIndex--;
                    currentConstellation = constellations.get(currentIndex);
                    topImagePager.setCurrentItem(currentIndex);
                    detailsPage.updateConstellation(currentConstellation);
                    brightestPage.updateConstellation(currentConstellation);
                    originPage.updateConstellation(currentConstellation);
                    titleView.setText(currentConstellation.getName());
                    updateArrowVisibility();
                    setupEntranceAnimation();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the prev handler, with the guard keeping currentIndex at most size
                // - 1.
                if (currentIndex != constellations.size() - 1) {
                    currentIndex++;
                    currentConstellation = constellations.get(currentIndex);
                    topImagePager.setCurrentItem(currentIndex);
                    detailsPage.updateConstellation(currentConstellation);
                    brightestPage.updateConstellation(currentConstellation);
                    originPage.updateConstellation(currentConstellation);
                    titleView.setText(currentConstellation.getName());
                    updateArrowVisibility();
                    setupEntranceAnimation();
                }
            }
        });
        // listButton添加点击事件
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConstellationActivity.this, ConstellationListActivity.class));
            }
        });
        findViewById(R.id.Q2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Initial lock state: premium enables scrolling and hides the overlay; otherwise scrolling
        // is disabled and the overlay keeps its layout visibility.
        App.getInstance();
        if (App.isPremiumPlan()) {
            nestedScrollView.setScrollingEnabled(true);
            overlayView.setVisibility(View.GONE);
        } else {
            nestedScrollView.setScrollingEnabled(false);
        }

        nextButton.setOnTouchListener(new ScaleTouchListener());
        prevButton.setOnTouchListener(new ScaleTouchListener());
        listButton.setOnTouchListener(new ScaleTouchListener());
    }

    /**
     * Returns RESULT_OK to the caller when the plan is premium at exit and RESULT_CANCELED
     * otherwise, so the calling screen learns the plan state.
     */
    @Override
    public void onBackPressed() {
        App.getInstance();
        setResult(App.isPremiumPlan() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Releases billingUtils for this activity before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        billingUtils.release(this);
        super.onDestroy();
    }


    /**
     * Adapter over the fixed pages list. Each page view is its own key object, so isViewFromObject
     * compares identity, and instantiateItem and destroyItem add and remove the same view
     * instances instead of creating new ones.
     */
    public class ConstellationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The default result means notifyDataSetChanged never rebuilds the pages; content
            // changes reach them through updateConstellation instead.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container
                    .addView(pages.get(position));
            return pages.get(position);
        }
    }

    /**
     * Handles a relaunch that carries a new "key_name" without recreating the screen.
     * findConstellation resets currentIndex, and the same views the arrow handlers refresh are
     * refreshed here, without the entrance animation.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentName = intent.getStringExtra("key_name");
        titleView.setText(currentName);
        currentConstellation = findConstellation(currentName);
        topImagePager.setCurrentItem(currentIndex);
        detailsPage.updateConstellation(currentConstellation);
        brightestPage.updateConstellation(currentConstellation);
        originPage.updateConstellation(currentConstellation);
        titleView.setText(currentConstellation.getName());
        updateArrowVisibility();
    }
}
