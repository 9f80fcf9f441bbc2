/*
 * Shows a store screen with a looping banner on top and one tab per section type, each tab backed
 * by a PlusFragment, and can also jump straight to a product passed in the launch intent. onInit
 * binds the views, starts billing and handles the intent product. initData then builds the banner
 * and subscribes to the repository's sections and banners streams, and both load full ProductBean
 * rows from the local database by id. A click on a banner item or list item marks the product as
 * seen, stores it, and either opens a URL or starts ProductDetailsActivity for a result;
 * onActivityResult pushes an updated product back into every fragment and the banner. The progress
 * view hides only after both streams have delivered a list, and the subscriptions are disposed in
 * onDestroy.
 */
package com.zalrelin.star.inour.sky.app.activity.getplus;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.repository.ContentRepository;
import app.repository.impl.ContentRepositoryImpl;
import app.device.settings.PrefsStore;
import app.analytics.events.EventReporter;
import app.device.settings.BeanMapper;
import app.ui.effect.ScaleTouchListener;
import app.util.DeviceUtil;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.browser.BrowserActivity;
import com.zalrelin.star.inour.sky.app.activity.getplus.fragment.PlusFragment;
import com.zalrelin.star.inour.sky.app.activity.splash.SplashActivity;
import com.zalrelin.star.inour.sky.app.greendao.BannerSection;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.Section;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.ScrollViewpager;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 两个功能：
 * 1.根据传入的产品跳转
 * 2.产品页展示（surface，stars等）
 */
public class GetPlusActivity extends BaseActivity {
    /**
     * Static handle to the latest instance, set in onInit; onDestroy does not clear it.
     */
    public static GetPlusActivity instance;
    /**
     * Request code for every ProductDetailsActivity launch in these files, from here and from
     * ProductAdapter; onActivityResult reacts only when it comes back together with
     * RESULT_PRODUCT_UPDATED.
     */
    public static int REQUEST_PRODUCT = 8225;
    public static int RESULT_PRODUCT_UPDATED = 8226;
    public com.google.android.material.tabs.TabLayout tabLayout;
    public ScrollViewpager viewPager;
    public com.youth.banner.Banner<ProductBean, ProductBannerAdapter> banner;
    public CircleIndicator indicator;
    public BillingUtils billingUtils = new BillingUtils();
    public ContentRepository sectionRepository;
    public ProductBannerAdapter bannerAdapter;
    /**
     * Fragments and tab titles stay index-aligned: the sections observer appends one of each per
     * section type, and PlusPagerAdapter reads both lists by the same position.
     */
    public List<PlusFragment> fragments = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();
    public PlusPagerAdapter pagerAdapter;
    public boolean tipShown = false;
    /**
     * Value of the KEY_COMMAND extra, 0 when absent, forwarded to ProductDetailsActivity with the
     * intent product.
     */
    public int command;
    /**
     * Subscriptions from initData, disposed in onDestroy; a subscription that arrives after
     * destruction is not added.
     */
    public List<Disposable> disposables = new ArrayList<>();
    public View emptyView;
    public View loadingView;
    public View progressView;
    public View errorView;
    public View backButton;
    public View retryButton;
    /**
     * Each repository observer sets one of these flags when its list arrives, and the progress
     * view hides only once both are true, so it does not matter which stream finishes last.
     */
    public boolean sectionsLoaded = false;
    public boolean bannersLoaded = false;

    /**
     * Handed to billingUtils.initBilling as its second callback; when run it finishes this screen
     * and starts SplashActivity.
     */
    public Action0 exitAction = () -> {
        finish();
        SplashActivity.start(GetPlusActivity.this);
    };

    public BillingUtils getBillingUtils() {
        return billingUtils;
    }

    /**
     * Hides the J2 view on the tab at index. It does nothing when there is no tab at that index or
     * the tab has no custom view, and custom views are only set once the sections list has
     * arrived.
     */
    public void updateTabBadge(int index) {
        com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            if (tab.getCustomView() != null) {
                View badge = tab.getCustomView().findViewById(R.id.J2);
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refresh callback given to billing in onInit. It asks each fragment to notify its adapter and
     * redraws the banner, so views whose state comes from billing are bound again.
     */
    private void refreshFragments() {
        for (PlusFragment f : fragments) {
            f.notifyAdapter();
        }
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the banner with an empty adapter; its items arrive later through setDatas in the
     * banners observer, so this must run before that stream delivers. The indicator dots are 8dp
     * square, converted to pixels for the current display.
     */
    public final void setupBanner() {
        bannerAdapter = new ProductBannerAdapter(this, new ArrayList<>());
        banner.setAdapter(bannerAdapter);
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(indicator, false);
        banner.setLoopTime(7000);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        banner.setBannerGalleryEffect(8, 10);
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.setIndicatorNormalColor(Color.parseColor("#300055C2"));
        banner.setIndicatorSelectedColor(Color.parseColor("#0055C2"));
        int indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        banner.setIndicatorWidth(indicatorWidth, indicatorWidth);
        banner.setIndicatorHeight(indicatorWidth);
        banner.setOnBannerListener((data1, position) -> {
            onProductClicked(data1, position);
        });
        banner.start();
    }

    /**
     * Sets shouldShowTag to true, which clears the new mark used by hasRecentUnseen and
     * ProductAdapter, then saves the product and routes by type. A subscription whose productId
     * looks like a package name (isPackageProduct) opens its introduction as a URI with
     * ACTION_VIEW, any other subscription opens it in BrowserActivity, and every other type opens
     * ProductDetailsActivity for a result.
     */
    private void onProductClicked(ProductBean productBean, int pos) {
        productBean.setShouldShowTag(true);
        SQLiteManager.getInstance().getProductDao().insertOrReplace(productBean);
        bannerAdapter.notifyDataSetChanged();
        EventReporter.reportEventWithTwoPairs("normal_page", "store_banner",
                productBean.getProductType(), "interaction", "click");
        if (productBean.getProductType().equals("subscription")) {
            if (isPackageProduct(productBean)) {
                Uri uri = Uri.parse(productBean.getIntroduction());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                BrowserActivity.openUrl(this, productBean.getIntroduction());
            }
        } else {
            Intent intent = new Intent(GetPlusActivity.this, ProductDetailsActivity.class);
            intent.putExtra("data", productBean);
            startActivityForResult(intent, REQUEST_PRODUCT);
        }

        // After 150 ms, advances the banner by one page unless the activity has been destroyed
        // meanwhile. The wrap test compares current+1 with the item count: with 4 items, current 4
        // gives 5 > 4 and goes to 0, while current 3 gives 4 and moves to 4.
        App.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    banner.setCurrentItem(banner.getCurrentItem() + 1 > bannerAdapter.getItemCount() ? 0 : banner.getCurrentItem() + 1);
                }
            }
        }, 150);
    }

    /**
     * Restarts this screen with the same intent minus KEY_PRODUCT, so the retry reloads the data
     * without jumping to the intent product a second time.
     */
    private void onRetryClicked(View view) {
        Intent intent = new Intent(getIntent());
        intent.removeExtra("KEY_PRODUCT");
        startActivity(intent);
        finish();
    }

    /**
     * 7天以内且没被点击
     */
    public boolean hasRecentUnseen(List<ProductBean> products) {
        // Returns true as soon as one product is at most 7 days old and still has shouldShowTag
        // false, for example one created 3 days ago and never clicked; a list with none of these,
        // or an empty list, gives false.
        for (ProductBean product : products) {
            if (System.currentTimeMillis() - product.getCreateTime().getTime() <= TimeUnit.DAYS.toMillis(7) &&
                    !product.getShouldShowTag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads KEY_PRODUCT and KEY_COMMAND from the launch intent, and does nothing more unless
     * KEY_PRODUCT holds a ProductItem. A subscription opens externally by the same rule as
     * onProductClicked. For any other type the product is looked up by id, so a stored row, with
     * its seen flag, takes the place of the intent copy, and a product not yet stored is inserted
     * first.
     */
    public final void handleIntentProduct() {
        Serializable intentProduct = getIntent().getSerializableExtra("KEY_PRODUCT");
        command = getIntent().getIntExtra("KEY_COMMAND", 0);
        if (intentProduct instanceof ProductItem) {
            ProductBean bean = BeanMapper.toProductBean((ProductItem) intentProduct);
            if (bean.getProductType().equals("subscription")) {
                if (isPackageProduct(bean)) {
                    Uri uri = Uri.parse(bean.getIntroduction());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    BrowserActivity.openUrl(this, bean.getIntroduction());
                }
            } else {
                QueryBuilder<ProductBean> builder = SQLiteManager.getInstance().getProductDao().queryBuilder();
                builder.where(ProductBeanDao.Properties.Id.eq(bean.getId()));
                List<ProductBean> list = builder.list();
                if (list.isEmpty()) {
                    SQLiteManager.getInstance().getProductDao().insertOrReplace(bean);
                } else {
                    bean = list.get(0);
                }
                Intent intent = new Intent(GetPlusActivity.this, ProductDetailsActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("KEY_COMMAND", command);
                startActivityForResult(intent, REQUEST_PRODUCT);
            }
        }
    }

    /**
     * True when productId contains a run of word characters, a dot, and another run anywhere in
     * it: "pkg.name" or "a.b" match, while "premium_month" does not, and an empty id gives false.
     * This chooses between a URI and the in-app browser for subscriptions, and in the banner it
     * decides whether to test for an installed package.
     */
    public final boolean isPackageProduct(ProductBean productBean) {
        if (TextUtils.isEmpty(productBean.getProductId())) {
            return false;
        }
        String regex = "[\\w]+[.][\\w]+";
        Pattern pattern = Pattern.compile(regex);
        //2.创建匹配器
        Matcher matcher = pattern.matcher(productBean.getProductId());
        //3.使用匹配器判断指定的字符串中是否满足正则表达式的规则
        return matcher.find();
    }

    @Override
    public int getLayoutId() {
        return R.layout.j;
    }

    @Override
    public void initData() {
        // setupBanner goes first so that bannerAdapter exists before the banners observer can call
        // setDatas on it.
        setupBanner();
        sectionRepository = new ContentRepositoryImpl();
        sectionRepository.getSections().subscribe(new Observer<List<Section>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if (!isDestroyed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(@NonNull List<Section> list) {
                // Section types are gathered in first-seen order without duplicates, and each type
                // becomes one tab holding that type's products in list order. For example,
                // sections [surface:1, stars:5, surface:2] give tab 0 "surface" with products 1
                // and 2, and tab 1 "stars" with product 5.
                Set<String> sectionTypes = new LinkedHashSet<>();
                for (Section section : list) {
                    sectionTypes.add(section.getSectionType());
                }
                int i = 0;
                for (String type : sectionTypes) {
                    List<Long> productIds = new ArrayList<>();
                    for (Section section : list) {
                        if (section.getSectionType().equals(type)) {
                            productIds.add(section.getProductId());
                        }
                    }
                    List<ProductBean> products = new ArrayList<>();
                    // Each id is fetched with unique(), which returns null when no row has that
                    // id, so an id with no stored row puts null into the list.
                    for (Long productId : productIds) {
                        QueryBuilder<ProductBean> builder = SQLiteManager.getInstance().getProductDao().queryBuilder();
                        builder.where(ProductBeanDao.Properties.Id.eq(productId));
                        products.add(builder.unique());
                    }
                    PlusFragment fragment = new PlusFragment();
                    fragment.setProducts(products, i);
                    fragments.add(fragment);
                    pageTitles.add(type);
                    i++;
                }
                // Tabs exist only after this notify, because setupWithViewPager builds the tabs
                // from the adapter; the selected page is then taken from the intent's index extra.
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
                // Each tab gets the custom layout with its title, and its J2 view is shown when
                // its products include one that hasRecentUnseen counts as recent and unclicked.
                for (int ii = 0; ii < i; ii++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(ii);
                    tabAt.setCustomView(R.layout.Y);
                    TextView item = tabAt.getCustomView().findViewById(R.id.K3);
                    item.setText(pageTitles.get(ii));
                    // The selected tab gets colour d. The others get e, matching
                    // what the tab listener applies on select and unselect.
                    if (ii == viewPager.getCurrentItem()) {
                        if (hasRecentUnseen(fragments.get(ii).getProducts())) {
                            tabAt.getCustomView().findViewById(R.id.J2).setVisibility(View.VISIBLE);
                        } else {
                            tabAt.getCustomView().findViewById(R.id.J2).setVisibility(View.GONE);
                        }
                        item.setTextColor(getResources().getColor(R.color.d));
                    } else {
                        if (hasRecentUnseen(fragments.get(ii).getProducts())) {
                            tabAt.getCustomView().findViewById(R.id.J2).setVisibility(View.VISIBLE);
                        } else {
                            tabAt.getCustomView().findViewById(R.id.J2).setVisibility(View.GONE);
                        }
                        item.setTextColor(getResources().getColor(R.color.e));
                    }
                }
                bannersLoaded = true;
                // 两个请求都完成后才隐藏加载进度
                if (sectionsLoaded && bannersLoaded) {
                    progressView.setVisibility(View.GONE);
                }
            }

            // When either stream fails, the error view with its retry button is shown and the
            // loading, empty and progress views are hidden.
            @Override
            public void onError(@NonNull Throwable e) {
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
        sectionRepository.getBanners().subscribe(new Observer<List<BannerSection>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if (!isDestroyed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(@NonNull List<BannerSection> bannerSectionList) {
                // Banner products are read from the same table by id, then filtered. A
                // subscription whose productId looks like a package is kept only when that package
                // is not installed, any other subscription only when the app is not on the premium
                // plan, and every other type is always kept.
                List<Long> productIds = new ArrayList<>();
                for (BannerSection section : bannerSectionList) {
                    productIds.add(section.getProductId());
                }
                List<ProductBean> products = new ArrayList<>();
                for (Long productId : productIds) {
                    QueryBuilder<ProductBean> builder = SQLiteManager.getInstance().getProductDao().queryBuilder();
                    builder.where(ProductBeanDao.Properties.Id.eq(productId));
                    products.add(builder.unique());
                }
                List<ProductBean> filtered = new ArrayList<>();
                for (ProductBean product : products) {
                    if (product.getProductType().toLowerCase().equals("subscription")) {
                        if (isPackageProduct(product)) {
                            // 如果没有安装所需的应用才会在banner中展示
                            if (!DeviceUtil.isPackageInstalled(GetPlusActivity.this, product.getProductId())) {
                                filtered.add(product);
                            }
                        } else {
                            if (!App.getApp().isPremiumPlan()) {
                                filtered.add(product);
                            }
                        }
                    } else {
                        filtered.add(product);
                    }
                }
                // Replaces the banner data with the filtered list; products dropped by the filter
                // never appear in the banner.
                bannerAdapter.setDatas(filtered);
                bannerAdapter.notifyDataSetChanged();
                sectionsLoaded = true;
                if (sectionsLoaded && bannersLoaded) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
        // Created with the same fragments list the sections observer appends to, so new fragments
        // appear once it calls notifyDataSetChanged.
        pagerAdapter = new PlusPagerAdapter(getSupportFragmentManager(), fragments);
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        // Text colour follows selection, d on select and e on unselect, and a select whose title
        // is not empty is reported as a store_tab click. Tabs without a custom view are skipped.
        tabLayout.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView item = tab.getCustomView().findViewById(R.id.K3);
                item.setTextColor(getResources().getColor(R.color.d));
                if (!TextUtils.isEmpty(item.getText().toString())) {
                    EventReporter.reportEventWithTwoPairs("normal_page", "store_tab",
                            item.getText().toString(), "interaction", "click");
                }
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView item = tab.getCustomView().findViewById(R.id.K3);
                item.setTextColor(getResources().getColor(R.color.e));
            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onInit() {
        instance = this;
        // Billing starts with refreshFragments as its refresh callback and exitAction as its exit
        // callback.
        billingUtils.initBilling("GetPlus", "a1", this, () -> refreshFragments(), exitAction);
        tabLayout = findViewById(R.id.I2);
        findViewById(R.id.b0);
        viewPager = findViewById(R.id.S3);
        errorView = findViewById(R.id.S0);
        retryButton = findViewById(R.id.Z);
        // Linking the tabs to the pager here means the tabs are rebuilt from the adapter whenever
        // it changes.
        tabLayout.setupWithViewPager(viewPager);
        banner = findViewById(R.id.p);
        indicator = findViewById(R.id.q);
        backButton = findViewById(R.id.y);
        loadingView = findViewById(R.id.r);
        emptyView = findViewById(R.id.T3);
        progressView = findViewById(R.id.u1);
        findViewById(R.id.Q2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        retryButton.setOnClickListener(v -> {
            onRetryClicked(v);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each selected page gets its pager height recomputed and clears one preference flag:
            // key_surface_new for page 0, key_stars_new for any other page.
            @Override
            public void onPageSelected(int position) {
                viewPager.updateHeight(position);
                if (position == 0) {
                    PrefsStore.getInstance().putBoolean("key_surface_new", false);
                } else {
                    PrefsStore.getInstance().putBoolean("key_stars_new", false);
                }
                if (position == 1 && !tipShown) {
                    tipShown = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backButton.setOnTouchListener(new ScaleTouchListener());
        retryButton.setOnTouchListener(new ScaleTouchListener());
        // Runs last, after every view and listener is bound.
        handleIntentProduct();
    }

    /**
     * Delegates to ScrollViewpager.setViewPosition, passing the arguments in (view, n) order.
     */
    public void moveViewToPosition(int n, View view) {
        viewPager.setViewPosition(view, n);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an updated-product result is handled. The ProductBean returned under "data" is
        // given to every fragment and each list redraws, and a null extra is ignored.
        if (REQUEST_PRODUCT == requestCode && RESULT_PRODUCT_UPDATED == resultCode) {
            ProductBean productBean = (ProductBean) data.getSerializableExtra("data");
            if (productBean != null) {
                for (PlusFragment fragment : fragments) {
                    fragment.updateProduct(productBean);
                    fragment.notifyAdapter();
                }
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases billing, then after the super call disposes every collected subscription, so
        // the observers stop updating views of the destroyed screen.
        billingUtils.release(this);
        super.onDestroy();
        for (Disposable d : disposables) {
            d.dispose();
        }
    }

    /**
     * Pager over the shared fragments list. Titles come from the outer pageTitles at the same
     * index, so both lists must grow together.
     */
    public class PlusPagerAdapter extends FragmentPagerAdapter {
        public List<PlusFragment> fragments;

        public PlusPagerAdapter(FragmentManager fm, List<PlusFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public PlusFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
