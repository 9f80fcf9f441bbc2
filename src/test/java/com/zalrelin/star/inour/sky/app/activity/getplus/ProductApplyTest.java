package com.zalrelin.star.inour.sky.app.activity.getplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.SdkContext;
import app.device.settings.StorageUtil;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A free, downloaded product is applied: its zip is unpacked into the content folder and it is marked applied. */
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
}
