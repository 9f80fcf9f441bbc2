package com.zalrelin.star.inour.sky.app.activity.getplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.device.settings.PrefsStore;
import app.device.settings.StorageUtil;
import app.download.task.DownloadTask;

import com.liulishuo.filedownloader.FileDownloader;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.AppHost;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.SectionDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.services.download.utils.DownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Get Plus against the server replacement, a paid product's buy, and the "stars" url-count rule. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        AppHost.setUp();
        PrefsStore.instance = null;
        SQLiteManager.instance = null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theStoreShowsTheServersSectionsAsTabsAndRereadsThemFromTheTableTheSameDay() throws Exception {
        GetPlusActivity store = Robolectric.buildActivity(GetPlusActivity.class).setup().get();
        await(() -> store.sectionsLoaded && store.bannersLoaded);
        assertEquals(Arrays.asList("culture", "stars"), store.pageTitles);
        assertEquals(2, store.tabLayout.getTabCount());
        assertEquals(View.GONE, store.progressView.getVisibility());

        // Today's sections are in the table now: a second visit reads them from there.
        SQLiteManager.getInstance().getSectionDao().queryBuilder().where(SectionDao.Properties.SectionType.eq("stars"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        GetPlusActivity again = Robolectric.buildActivity(GetPlusActivity.class).setup().get();
        await(() -> again.sectionsLoaded && again.bannersLoaded);
        assertEquals(Arrays.asList("culture"), again.pageTitles);
    }

    private static ProductBean product(long id, String type, String price, String urls) {
        ProductBean product = new ProductBean();
        product.setId(id);
        product.setUuid("p" + id);
        product.setProductType(type);
        product.setTitle("P" + id);
        product.setIntroduction("");
        product.setPrice(price);
        product.setProductId(price.equals("FREE") ? "" : "sku_" + id);
        product.setProProductId("");
        product.setProductUrl(urls);
        product.setStatus(0);
        SQLiteManager.getInstance().getProductDao().insertOrReplace(product);
        return product;
    }

    private static ProductDetailsActivity details(ProductBean product) {
        Intent intent = new Intent(App.getAppContext(), ProductDetailsActivity.class).putExtra("data", product);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void buyingAPaidProductEndsUnpaidAndUnlocksNothing() {
        ProductDetailsActivity page = details(product(41L, "nebula", "$1.99", "http://127.0.0.1/41.zip"));
        page.purchaseView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.purchaseView.getVisibility());
        assertTrue(page.downloadButton.getVisibility() != View.VISIBLE);
        assertFalse(App.isPremiumPlan());
    }

    @Test
    public void eachUrlOfAStarsProductGoesToTheZipOfTheStarsProductWithThatManyUrls() {
        ProductBean one = product(51L, "stars", "FREE", "http://127.0.0.1/a.zip");
        ProductBean two = product(52L, "stars", "FREE", "http://127.0.0.1/a.zip,http://127.0.0.1/b.zip");
        ProductDetailsActivity page = details(two);
        page.downloadButton.performClick();
        if (page.mobileNetworkDialog.isShowing()) page.mobileNetworkDialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadTask task = page.downloadTask;
        assertTrue(DownloadUtils.getInstance().getTaskList().contains(task));
        assertEquals(StorageUtil.getZipFile(one).getAbsolutePath(), task.messages.get(0).getPath());
        assertEquals(StorageUtil.getZipFile(two).getAbsolutePath(), task.messages.get(1).getPath());
        task.pauseAll();
        FileDownloader.getImpl().unBindService();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
