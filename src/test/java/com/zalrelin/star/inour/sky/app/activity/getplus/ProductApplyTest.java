package com.zalrelin.star.inour.sky.app.activity.getplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.SdkContext;
import app.device.settings.PrefsStore;
import app.device.settings.StorageUtil;

import com.android.billingclient.api.Purchase;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.activity.getplus.dialog.AppliedDialog;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A free, downloaded product is applied: its zip is unpacked into the content folder and it is marked applied. An
 * owned culture from the server's store downloads to its end and, applied, comes back from the restart dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductApplyTest {

    @Test
    public void aFreeDownloadedProductIsApplied() throws Exception {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        ProductBean product = new ProductBean();
        product.setId(7L);
        product.setUuid("p7");
        product.setProductType("nebula");
        product.setTitle("Nebulae");
        product.setIntroduction("Deep sky");
        product.setPrice("FREE");
        product.setProductId("");
        product.setProProductId("");
        product.setProductUrl("http://127.0.0.1/7.zip");
        product.setStatus(2);
        SQLiteManager.getInstance().getProductDao().insertOrReplace(product);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(StorageUtil.getZipFile(product)))) {
            zip.putNextEntry(new ZipEntry("nebulae/ngc.fab"));
            zip.write("M42".getBytes());
            zip.closeEntry();
        }

        Intent intent = new Intent(App.getAppContext(), ProductDetailsActivity.class).putExtra("data", product);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.downloadButton.performClick();
        assertTrue(page.applyDialog.isShowing());

        page.applyDialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(StorageUtil.getStellariumDir(), "nebulae/ngc.fab").exists());
        assertTrue(SQLiteManager.getInstance().getProductDao().load(7L).getHasApplied());
    }

    @Test
    public void anOwnedCultureFromTheStoreDownloadsAndComesBackFromTheRestartDialog() throws Exception {
        com.zalrelin.star.inour.sky.app.AppHost.setUp();
        GetPlusActivity store = StoreTest.store();
        ProductBean norse = store.fragments.get(0).getProducts().get(0);
        // free space where the zip goes, as a phone has (FileDownloader checks it once it knows the zip's length)
        ShadowStatFs.registerStats(StorageUtil.getZipFile(norse).getParentFile(), 1000, 1000, 1000);
        Purchase owned = new Purchase("{\"productId\":\"culture_norse\",\"purchaseState\":0}", "");
        BillingProcessor.setOwnedPurchases(new ArrayList<>(), Collections.singletonList(owned));
        try {
            Intent intent = new Intent(store, ProductDetailsActivity.class).putExtra("data", norse);
            ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.downloadButton.performClick();
            if (page.mobileNetworkDialog.isShowing()) page.mobileNetworkDialog.confirmButton.performClick();
            for (long end = System.currentTimeMillis() + 10000; page.product.getStatus() != 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("APPLY", page.downloadButton.getText().toString());
            assertEquals(StorageUtil.getZipFile(norse).length(), page.downloadTask.getTotalBytes());

            page.downloadButton.performClick();
            page.applyDialog.confirmButton.performClick();
            assertEquals((long) norse.getId(), PrefsStore.getInstance().getLong("key_last_applied", 0));
            AppliedDialog dialog = Robolectric.buildActivity(AppliedDialog.class).setup().get();
            dialog.applyButton.performClick();
            assertEquals("norse", shadowOf(dialog).getResultIntent().getStringExtra("KEY_CULTURE_NAME"));
            assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra("KEY_TYPE", -1));
        } finally {
            BillingProcessor.setOwnedPurchases(new ArrayList<>(), new ArrayList<>());
        }
    }
}
