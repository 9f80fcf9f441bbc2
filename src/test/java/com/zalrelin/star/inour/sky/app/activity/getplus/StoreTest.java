package com.zalrelin.star.inour.sky.app.activity.getplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.settings.PrefsStore;
import app.device.settings.StorageUtil;

import com.liulishuo.filedownloader.FileDownloader;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.SectionDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.IntStream;

/** Get Plus against the server replacement, a paid product's buy, and the "stars" url-count rule. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        AppHost.setUp();
        PrefsStore.instance = null;
        SQLiteManager.instance = null;
    }

    /** Get Plus, once its sections and banners have come from the server (10 s at most). */
    public static GetPlusActivity store() throws InterruptedException {
        return store(new Intent(App.getAppContext(), GetPlusActivity.class));
    }

    /** Get Plus opened by the given intent, once loaded as above. */
    public static GetPlusActivity store(Intent intent) throws InterruptedException {
        GetPlusActivity store = Robolectric.buildActivity(GetPlusActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 10000; !(store.sectionsLoaded && store.bannersLoaded) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return store;
    }

    /** Whether the whole view can be brought into the window, by the scrolling parents it has: a phone's screen is 360x640 dp. */
    public static boolean reachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theStoreShowsTheServersSectionsAsTabsAndTheSameDayReadsThemFromTheTable() throws Exception {
        GetPlusActivity store = store();
        assertEquals(Arrays.asList("culture", "stars"), store.pageTitles);
        assertEquals(2, store.tabLayout.getTabCount());
        assertEquals(View.GONE, store.progressView.getVisibility());
        RecyclerView culture = store.fragments.get(0).recyclerView;
        assertEquals(store.fragments.get(0).products.size(),
                IntStream.range(0, culture.getChildCount()).filter(i -> culture.getChildAt(i).isShown()).count());
        assertTrue(reachable(culture.getChildAt(0)));

        SQLiteManager.getInstance().getSectionDao().queryBuilder().where(SectionDao.Properties.SectionType.eq("stars"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        assertEquals(Arrays.asList("culture"), store().pageTitles);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theStoreOpensOnTheTabItsIntentAsksFor() throws Exception {
        GetPlusActivity store = store(new Intent(App.getAppContext(), GetPlusActivity.class).putExtra("index", 1));
        assertEquals(2, store.tabLayout.getTabCount());
        assertEquals(1, store.viewPager.getCurrentItem());
    }

    private static ProductDetailsActivity details(long id, String type, String price, String urls) {
        ProductBean product = new ProductBean();
        product.setId(id);
        product.setProductType(type);
        product.setIntroduction("");
        product.setPrice(price);
        product.setProductId(price.equals("FREE") ? "" : "sku_" + id);
        product.setProProductId("");
        product.setProductUrl(urls);
        product.setStatus(0);
        SQLiteManager.getInstance().getProductDao().insertOrReplace(product);
        Intent intent = new Intent(App.getAppContext(), ProductDetailsActivity.class).putExtra("data", product);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void buyingAPaidProductEndsUnpaidAndUnlocksNothing() {
        ProductDetailsActivity page = details(41L, "nebula", "$1.99", "http://127.0.0.1/41.zip");
        assertTrue(reachable(page.purchaseView));
        page.purchaseView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.purchaseView.getVisibility());
        assertEquals(View.GONE, page.downloadButton.getVisibility());
        assertFalse(App.isPremiumPlan());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void eachUrlOfAStarsProductGoesToTheZipOfTheStarsProductWithThatManyUrls() throws InterruptedException {
        String missing = System.getProperty("sky.server") + "products/none.zip";
        ProductDetailsActivity one = details(51L, "stars", "FREE", missing);
        ProductDetailsActivity page = details(52L, "stars", "FREE", missing + "," + missing);
        assertTrue(reachable(page.downloadButton));
        page.downloadButton.performClick();
        if (page.mobileNetworkDialog.isShowing()) page.mobileNetworkDialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(StorageUtil.getZipFile(one.product).getAbsolutePath(), page.downloadTask.messages.get(0).getPath());
        assertEquals(StorageUtil.getZipFile(page.product).getAbsolutePath(), page.downloadTask.messages.get(1).getPath());
        // The server has no such zip: once the first block has failed, the download service has
        // been bound and nothing of the download is left to bind it again after this test.
        for (long end = System.currentTimeMillis() + 10000; !page.downloadTask.blocks.get(0).isFailed() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(page.downloadTask.blocks.get(0).isFailed());
        FileDownloader.getImpl().unBindService();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
