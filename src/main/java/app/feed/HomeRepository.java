/*
 * Supplies home-screen tabs (Section rows) and banners (BannerSection rows) as Rx Observables
 * backed by the database. fetchTabs and fetchBanners each compare their own stored marker with
 * UpdatePeriod.getCurrent(): on a match they read cached rows ordered by ProductSort, otherwise
 * they post the body from createServerConfig to the server and hand the response to saveTabs or
 * saveBanners. The save methods convert each returned product, merge it with any stored product of
 * the same id, replace all section or banner rows with the entries whose online window contains
 * the current time, and then record the period as the new marker. A response with a status other
 * than 200 writes nothing and leaves the marker unchanged, so the next call asks the server again.
 */
package app.feed;

import api.ApiClient;

import clock.ServerClock;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.greendao.BannerSection;
import com.zalrelin.star.inour.sky.app.greendao.BannerSectionDao;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.Section;
import com.zalrelin.star.inour.sky.app.greendao.SectionDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.BodyServerConfig;
import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseArraysResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseBannerResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseTabResult;
import com.zalrelin.star.inour.sky.app.utils.AppPreferences;
import com.zalrelin.star.inour.sky.app.utils.ProductConverter;
import com.zalrelin.star.inour.sky.app.utils.UpdatePeriod;

import data.HomeDataSource;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import locale.ConfigReader;
import locale.LocaleProvider;

/**
 * Provides tabs and banners, loaded from the database or from the server.
 */
public class HomeRepository implements HomeDataSource {

    /**
     * Builds the request body shared by the tab and banner calls from the locale count, language
     * and country codes, the server clock time and the config value read under "nature", plus the
     * fixed values 305L and 2.
     */
    public static BodyServerConfig createServerConfig() {
        int count = LocaleProvider.getCount(App.getContext());
        String languageCode = LocaleProvider.getLanguageCode(App.getContext());
        String countryCode = LocaleProvider.getCountryCode(App.getContext());
        long timeInSecond = ServerClock.getTime();
        String timezone = ConfigReader.getValue("nature");
        BodyServerConfig configResult = new BodyServerConfig(305L, 2, countryCode, count, languageCode, timezone, timeInSecond);
        return configResult;
    }

    /**
     * Get tabs data from cache.
     *
     * @param emitter Emitter notified with tabs loaded form cache
     */
    public static void loadTabsFromCache(ObservableEmitter<List<Section>> emitter) {
        try {
            // Rows of different tabs are interleaved here, ordered only by their position within
            // their own tab, because saveTabs restarts ProductSort at 0 for each tab.
            List<Section> sections = SQLiteManager.getInstance().getSectionDao().queryBuilder().orderAsc(SectionDao.Properties.ProductSort).list();
            emitter.onNext(sections);
        } catch (Exception ex) {
            ex.printStackTrace();
            // As in the banner loader, tryOnError avoids an undeliverable error when the
            // subscriber is gone, and the later onComplete is ignored after an error.
            try { emitter.tryOnError(ex); } catch (Exception ignore) { ignore.printStackTrace(); }
        }
        emitter.onComplete();
    }

    /**
     * Orders sections by ascending productSort and reduces the difference to -1, 0 or 1, e.g. 3
     * against 1 gives 2, returned as 1; saveTabs sets values that start at 0 and grow by one, so
     * the subtraction stays within int range.
     */
    public static int compareSections(Section s1, Section s2) {
        int result = s1.getProductSort() - s2.getProductSort();
        return result > 0 ? 1 : result < 0 ? -1 : 0;
    }

    /**
     * Save the tabs of the response to the DB.
     *
     * @param timeUpdate Time of the update
     * @param response JSON response of the update
     * @return The saved tabs, sorted by product sort
     */
    public static List<Section> saveTabs(long timeUpdate, ResponseArraysResult response) {
        // Any status other than 200 returns an empty list without touching the database or the
        // marker.
        if (response.status == 200) {
            List<?> dataResponse = response.data;

            List<ProductBean> allProducts = new ArrayList<>();
            List<Object> allProductIds = new ArrayList<>();
            List<Section> allSections = new ArrayList<>();
            for (Object dataItem : dataResponse) {
                // Each data element is cast to ResponseTabResult; an element of another type
                // throws ClassCastException, which fails the Observable before anything is
                // written.
                ResponseTabResult responseTabResult = (ResponseTabResult) dataItem;
                // the product sort restarts for each tab
                int productSort = 0;
                for (ProductItem productResponse : responseTabResult.products) {

                    // get the converted full product item
                    ProductBean productBean = ProductConverter.convert(productResponse);

                    allProducts.add(productBean);
                    allProductIds.add(productBean.getId());

                    long currentTime = System.currentTimeMillis();
                    // Every product is saved, but a section is created only while the current time
                    // lies strictly between the tab's onlinetime and offlinetime, e.g. onlinetime
                    // 100 and offlinetime 300 create one at time 200 but not at 300.
                    if (responseTabResult.offlinetime > currentTime && responseTabResult.onlinetime < currentTime) {
                        // create section
                        Section section = new Section();
                        section.setProductId(productResponse.productId);
                        section.setSectionType(responseTabResult.tab);
                        // A non-numeric sort string makes parseInt throw, failing the whole save
                        // before any database write.
                        section.setSort(Integer.parseInt(responseTabResult.sort));
                        section.setProductSort(productSort);

                        allSections.add(section);
                        // productSort advances only for sections actually created, so skipped
                        // products leave no gaps in a tab's positions.
                        productSort++;
                    }
                }
            }

            /** save product info */
            // check if the prod is duplicate with old prods
            List<ProductBean> oldProductBeans = SQLiteManager.getInstance().getProductDao().queryBuilder().where(ProductBeanDao.Properties.Id.in(allProductIds)).list();
            Map<Object, ProductBean> productBeanMap = new HashMap<>();
            for (ProductBean productBean : oldProductBeans) {
                productBeanMap.put(productBean.getId(), productBean);
            }

            List<ProductBean> allProductsNeedSaving = new ArrayList<>();
            for (ProductBean productBean : allProducts) {
                // merge receives null as its second argument when no stored product has that id; a
                // product listed in several tabs is added once per occurrence and the last
                // insert-or-replace wins.
                allProductsNeedSaving.add(ProductConverter.merge(productBean, productBeanMap.get(productBean.getId())));
            }

            // save products and replace all previous sections
            SQLiteManager.getInstance().getProductDao().insertOrReplaceInTx(allProductsNeedSaving);
            // deleteAll removes every section before inserting, so tabs missing from the response
            // or outside their online window vanish from the cache; these writes are separate
            // transactions.
            SQLiteManager.getInstance().getSectionDao().deleteAll();
            SQLiteManager.getInstance().getSectionDao().insertOrReplaceInTx(allSections);

            // The marker is written only after all database writes succeed.
            AppPreferences.getInstance().saveLong("key_time_update_tabs", timeUpdate);

            // Only the returned list is sorted here; the stored rows are ordered again on read by
            // loadTabsFromCache.
            Collections.sort(allSections, (s1, s2) -> compareSections(s1, s2));

            return allSections;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public Observable<List<Section>> fetchTabs() {
        // The default of 0 forces a server call on the first run unless the current period is also
        // 0.
        long lastTimeUpdate = AppPreferences.getInstance().getLong("key_time_update_tabs", 0L);
        long currentTime = UpdatePeriod.getCurrent();

        if (lastTimeUpdate == currentTime) {
            // already updated, load from cache
            return Observable.<List<Section>>create(emitter -> loadTabsFromCache(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // saveTabs runs inside map on the thread that emits the response, before observeOn
            // switches to the main thread, so the database writes happen off the main thread.
            return ApiClient.getService().getTabList("https://server.example/computer/listStarTab", createServerConfig())
                    .subscribeOn(Schedulers.io())
                    .map(responseTabResults -> saveTabs(currentTime, responseTabResults))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Get banners data from cache.
     *
     * @param emitter Emitter notified with banners loaded form cache
     */
    public static void loadBannersFromCache(ObservableEmitter<List<BannerSection>> emitter) {
        try {
            // Banners form a single list whose ProductSort values are global, so this ordering is
            // the display order saved by saveBanners.
            List<BannerSection> bannerSections = SQLiteManager.getInstance().getBannerSectionDao().queryBuilder().orderAsc(BannerSectionDao.Properties.ProductSort).list();
            emitter.onNext(bannerSections);
        } catch (Exception ex) {
            ex.printStackTrace();
            try { emitter.tryOnError(ex); } catch (Exception ignore) { ignore.printStackTrace(); }
        }
        emitter.onComplete();
    }

    /**
     * Save the banners of the response to the DB (for cache).
     *
     * @param timeUpdate Time of the update
     * @param response JSON response of the update
     * @return A list of saved banners.
     */
    public static List<BannerSection> saveBanners(long timeUpdate, ResponseArraysResult response) {
        // Any status other than 200 returns an empty list without touching the database or the
        // marker.
        if (response.status == 200) {
            List<?> dataResponse = response.data;

            List<ProductBean> allProducts = new ArrayList<>();
            List<Object> allProductIds = new ArrayList<>();
            List<BannerSection> allBanners = new ArrayList<>();
            // Unlike saveTabs, one counter runs across all banners, so positions are global and
            // count only banners inside their online window.
            int productSort = 0;
            for (Object dataItem : dataResponse) {
                ResponseBannerResult responseBannerResult = (ResponseBannerResult) dataItem;
                // get the converted full product item
                ProductBean productBean = ProductConverter.convert(responseBannerResult.product);

                allProducts.add(productBean);
                allProductIds.add(productBean.getId());

                long currentTime = System.currentTimeMillis();
                // A banner is created only while the current time lies strictly between onlinetime
                // and offlinetime, but its product is saved in any case.
                if (responseBannerResult.offlinetime > currentTime && responseBannerResult.onlinetime < currentTime) {
                    // create banner
                    BannerSection bannerSection = new BannerSection();
                    bannerSection.setProductId(responseBannerResult.product.productId);
                    bannerSection.setProductSort(productSort);

                    allBanners.add(bannerSection);
                    productSort++;
                }
            }

            /** save product info */
            // check if the prod is duplicate with old prods
            List<ProductBean> oldProductBeans = SQLiteManager.getInstance().getProductDao().queryBuilder().where(ProductBeanDao.Properties.Id.in(allProductIds)).list();
            Map<Object, ProductBean> productBeanMap = new HashMap<>();
            for (ProductBean productBean : oldProductBeans) {
                productBeanMap.put(productBean.getId(), productBean);
            }

            List<ProductBean> allProductsNeedSaving = new ArrayList<>();
            for (ProductBean productBean : allProducts) {
                // merge receives null when no stored product has that id.
                allProductsNeedSaving.add(ProductConverter.merge(productBean, productBeanMap.get(productBean.getId())));
            }

            // save products and replace all previous banners
            SQLiteManager.getInstance().getProductDao().insertOrReplaceInTx(allProductsNeedSaving);
            // All previous banners are deleted first, so banners missing from the response or
            // outside their window leave the cache.
            SQLiteManager.getInstance().getBannerSectionDao().deleteAll();
            SQLiteManager.getInstance().getBannerSectionDao().insertOrReplaceInTx(allBanners);

            // The marker is written only after the banner rows have been replaced.
            AppPreferences.getInstance().saveLong("key_time_update_banners", timeUpdate);

            // No sort is needed: the counter only increases as banners are added, so the list is
            // already in ascending productSort.
            return allBanners;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public Observable<List<BannerSection>> fetchBanners() {
        long lastTimeUpdate = AppPreferences.getInstance().getLong("key_time_update_banners", 0L);
        long currentTime = UpdatePeriod.getCurrent();
        // Same marker check as fetchTabs, using the banner key with its default of 0.
        if (lastTimeUpdate== currentTime) {
            // already updated, load from cache
            return Observable.<List<BannerSection>>create(emitter -> loadBannersFromCache(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // saveBanners runs inside map on the thread that emits the response, before results
            // move to the main thread.
            return ApiClient.getService().getBannerList("https://server.example/computer/listStarBanner", createServerConfig())
                    .subscribeOn(Schedulers.io())
                    .map(response -> saveBanners(currentTime, response))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
