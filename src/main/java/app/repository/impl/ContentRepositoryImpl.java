/*
 * Loads tab sections and banner sections either from the local greenDAO database or from the
 * content API. Each method compares a day-start timestamp kept in PrefsStore with
 * DateUtil.getStartOfDay(). On a match it reads the stored rows on the io scheduler. Otherwise it
 * calls the API, turns each product into a ProductBean, merges it with the row already stored
 * under that id, writes products and sections, and only then saves the timestamp. Both paths of
 * both methods deliver on the Android main thread.
 */
package app.repository.impl;

import app.device.settings.BeanMapper;
import app.device.settings.DateUtil;
import app.device.settings.PrefsStore;
import app.repository.ContentRepository;
import app.services.ServiceLocator;

import com.common.core.utils.CoreUtils;
import com.zalrelin.star.inour.sky.app.greendao.BannerSection;
import com.zalrelin.star.inour.sky.app.greendao.BannerSectionDao;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.Section;
import com.zalrelin.star.inour.sky.app.greendao.SectionDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseBannerResult;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseTabResult;

import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; all state lives in PrefsStore keys and the database tables, so separate
 * instances share the same cache.
 */
public class ContentRepositoryImpl implements ContentRepository {

    @Override
    public Observable<List<Section>> getSections() {

        // The key holds the day start recorded after the last successful tab fetch. It is written
        // only on the status 200 path, so a failed or non-200 fetch leaves the next call to try
        // the network again.
        long cachedTime = PrefsStore.getInstance().getLong("key_time_update_tabs", 0);
        // Both values are read when getSections() is called, not when the Observable is
        // subscribed, so a stream created before midnight but subscribed after it still compares
        // and stores the earlier day.
        long currentTime = DateUtil.getStartOfDay();

        // already updated today: serve the sections from the database
        if (cachedTime == currentTime) {
            // The query sits inside create so it runs on the io scheduler at subscription time,
            // not on the calling thread.
            return Observable.create((ObservableEmitter<List<Section>> emitter) -> {
                try {
                    QueryBuilder<Section> sectionGQueryQuery =
                            SQLiteManager.getInstance().getSectionDao().queryBuilder();
                    // Ordering by ProductSort matches the order the network path sorts its result
                    // into, so both paths list sections alike.
                    sectionGQueryQuery.orderAsc(SectionDao.Properties.ProductSort);
                    emitter.onNext(sectionGQueryQuery.list());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        // tryOnError delivers the error unless the downstream is already disposed,
                        // in which case it returns false instead of raising an undeliverable
                        // error; the outer catch only logs.
                        emitter.tryOnError(ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After an error the emitter is already terminated, so this onComplete is ignored;
                // on success it ends the one-item stream.
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // The first argument is a string resolved through CoreUtils.getString and the second is
        // the shared server config from ServerRepositoryImpl.
        return ServiceLocator.getContentApi()
                .fetchTabs(CoreUtils.getString("42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CDA383AD33575D9ED3736089DA334B73477E86936B580CB8A523332D5EE5E127CC"),
                        ServerRepositoryImpl.createServerConfig())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // observeOn comes after map, so this parsing and the database writes below
                    // run on the io thread.
                    if (response.status == 200) {
                        // tabs collects only sections that are online, while beans and productIds
                        // collect every product of every tab, online or not, so offline products
                        // are still refreshed in the product table.
                        List<Section> tabs = new ArrayList<>();
                        List<ProductBean> beans = new ArrayList<>();
                        List<Long> productIds = new ArrayList<>();
                        for (ResponseTabResult model : response.data) {
                            // The index i becomes the section's ProductSort, so positions restart
                            // at 0 in each tab.
                            final int sectionCount = model.products.size();
                            for (int i = 0; i < sectionCount; i++) {
                                ProductItem item = model.products.get(i);
                                final ProductBean product = BeanMapper.toProductBean(item);
                                beans.add(product);
                                productIds.add(product.getId());
                                // now is taken per product, so the online check can shift by a few
                                // milliseconds within one tab.
                                long now = System.currentTimeMillis();
                                // only tabs inside their online window become sections
                                if (model.offlinetime > now
                                        && model.onlinetime < now) {
                                    // Both bounds are strict: with onlinetime 1000 and now 1000
                                    // the tab is not yet online, and with offlinetime 1000 and now
                                    // 1000 it is already offline.
                                    Section section = new Section();
                                    section.setProductId(item.productId);
                                    section.setSectionType(model.tab);
                                    // Integer.parseInt throws NumberFormatException for a
                                    // non-numeric sort string. Inside map, that ends the stream
                                    // with an error before any product, section or timestamp is
                                    // written.
                                    section.setSort(Integer.parseInt(model.sort));
                                    section.setProductSort(i);
                                    tabs.add(section);
                                }
                            }
                        }

                        //obtain existing products
                        QueryBuilder<ProductBean> productBeanGQueryQuery =
                                SQLiteManager.getInstance().getProductDao().queryBuilder();
                        // One IN query loads only the stored products whose ids appear in this
                        // response, so the merge below can use a map lookup instead of a query per
                        // product.
                        productBeanGQueryQuery.where(ProductBeanDao.Properties.Id.in(productIds));
                        List<ProductBean> products = productBeanGQueryQuery.list();
                        // Products with no stored row are absent from this map, so get returns
                        // null for them and mergeProduct receives null for products seen for the
                        // first time.
                        Map<Long, ProductBean> productBeanMap = new HashMap<>();
                        for (ProductBean item : products) {
                            productBeanMap.put(item.getId(), item);
                        }

                        List<ProductBean> mergedProducts = new ArrayList<>();
                        // Iterates the response's products, not the stored rows, so every product
                        // in the response is written. For an id repeated across tabs, each copy is
                        // merged against the same stored row and the later write replaces the
                        // earlier one.
                        for (ProductBean bean : beans) {
                            mergedProducts.add(BeanMapper.mergeProduct(bean, productBeanMap.get(bean.getId())));
                        }

                        // Writes all merged products in one transaction, replacing rows with the
                        // same key.
                        SQLiteManager.getInstance().getProductDao().insertOrReplaceInTx(mergedProducts);

                        // Clearing first leaves the table holding only this response's sections.
                        // Rows from earlier tabs never survive. Both run in one transaction, so two
                        // fetches on their own threads don't mix their rows.
                        SQLiteManager.getInstance().getDaoSession().runInTx(() -> {
                            SQLiteManager.getInstance().getSectionDao().deleteAll();
                            SQLiteManager.getInstance().getSectionDao().insertOrReplaceInTx(tabs);
                        });

                        // Marked only after both writes succeed. If a write throws, the map fails
                        // and the day stays unmarked, so the next call fetches again.
                        PrefsStore.getInstance().putLong("key_time_update_tabs", currentTime);

                        // Sorts by position within the tab only, not by the tab's sort value, and
                        // Collections.sort is stable. Example: tab A with positions 0 and 1
                        // followed by tab B with position 0 gives A0, B0, A1.
                        Collections.sort(tabs,
                                (o1, o2) -> {
                                    // Positions are non-negative list indexes, so this subtraction
                                    // cannot overflow; its sign alone decides the result.
                                    int diff = o1.getProductSort() - o2.getProductSort();
                                    if (diff > 0) {
                                        return 1;
                                    } else if (diff < 0) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                });
                        return tabs;
                    }
                    // A non-200 status returns an empty list without touching the database or the
                    // timestamp.
                    return new ArrayList<Section>();
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<BannerSection>> getBanners() {

        // Uses the same daily check as getSections but under its own key, so tabs and banners
        // refresh independently.
        long cachedTime = PrefsStore.getInstance().getLong("key_time_update_banners", 0);
        long currentTime = DateUtil.getStartOfDay();

        // already updated today: serve the banners from the database
        if (cachedTime == currentTime) {
            return Observable.create((ObservableEmitter<List<BannerSection>> emitter) -> {
                try {
                    QueryBuilder<BannerSection> bannerSectionGQueryQuery =
                            SQLiteManager.getInstance().getBannerSectionDao().queryBuilder();
                    // Stored banners come back in ProductSort order, the same 0-based online order
                    // the network path assigns.
                    bannerSectionGQueryQuery.orderAsc(BannerSectionDao.Properties.ProductSort);
                    emitter.onNext(bannerSectionGQueryQuery.list());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        emitter.tryOnError(ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Uses a different CoreUtils string from the tab fetch, with the same server config.
        return ServiceLocator.getContentApi()
                .fetchBanners(CoreUtils.getString("42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CDE63541B5227CB0C579D0DD1058F71A7748AF931C8947675924E1A2087F05E885"),
                        ServerRepositoryImpl.createServerConfig())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    if (response.status == 200) {
                        List<BannerSection> tabs = new ArrayList<>();
                        List<ProductBean> beans = new ArrayList<>();
                        List<Long> productIds = new ArrayList<>();
                        // Banners arrive as a flat list with one product each, unlike tabs, which
                        // carry several products.
                        int sectionCount = response.data.size();
                        // counts only the banners that are online
                        int productSort = 0;
                        for (int i = 0; i < sectionCount; i++) {
                            ResponseBannerResult model = response.data.get(i);
                            final ProductBean product = BeanMapper.toProductBean(model.product);
                            beans.add(product);
                            productIds.add(product.getId());
                            long now = System.currentTimeMillis();
                            if (model.offlinetime > now
                                    && model.onlinetime < now) {
                                BannerSection section = new BannerSection();
                                section.setProductId(model.product.productId);
                                // Example: with banners 0 and 2 online and banner 1 offline, the
                                // online ones get ProductSort 0 and 1, so positions have no gaps,
                                // while the offline banner's product is still stored.
                                section.setProductSort(productSort);
                                tabs.add(section);
                                productSort++;
                            }
                        }

                        //obtain existing products
                        QueryBuilder<ProductBean> productBeanGQueryQuery =
                                SQLiteManager.getInstance().getProductDao().queryBuilder();
                        productBeanGQueryQuery.where(ProductBeanDao.Properties.Id.in(productIds));
                        // Same merge as in getSections: each product is paired with its stored row
                        // by id, or with null if it is new.
                        List<ProductBean> products = productBeanGQueryQuery.list();
                        Map<Long, ProductBean> productBeanMap = new HashMap<>();
                        for (ProductBean item : products) {
                            productBeanMap.put(item.getId(), item);
                        }

                        List<ProductBean> mergedProducts = new ArrayList<>();
                        for (ProductBean bean : beans) {
                            mergedProducts.add(BeanMapper.mergeProduct(bean, productBeanMap.get(bean.getId())));
                        }

                        SQLiteManager.getInstance().getProductDao().insertOrReplaceInTx(mergedProducts);

                        // Clearing first drops banners that are no longer in the response or no
                        // longer online.
                        SQLiteManager.getInstance().getBannerSectionDao().deleteAll();
                        SQLiteManager.getInstance().getBannerSectionDao().insertOrReplaceInTx(tabs);

                        // Marked only on the success path, after the product and banner writes.
                        PrefsStore.getInstance().putLong("key_time_update_banners", currentTime);

                        // The loop already added banners in ProductSort order, so no sort is
                        // needed.
                        return tabs;
                    }
                    // For a non-200 status, returns an empty list and leaves the cache and
                    // timestamp untouched.
                    return new ArrayList<BannerSection>();
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
