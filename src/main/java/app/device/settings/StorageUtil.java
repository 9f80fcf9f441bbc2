package app.device.settings;

import android.content.Context;

import app.core.SdkContext;

import com.zalrelin.star.inour.sky.app.greendao.ProductBean;

import java.io.File;

/**
 * Folders of the app's files: the sky content folder, the downloaded product zips and the crash
 * reports.
 */
public class StorageUtil {

    public static File getFilesDir() {
        return SdkContext.getInstance().getContext().getFilesDir();
    }

    /**
     * The content folder the sky view reads (sky cultures and the products applied to it).
     */
    public static String getStellariumDir() {
        File dir = new File(getFilesDir(), "stellarium");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Where a product's download is kept, one zip per product id.
     */
    public static File getZipFile(ProductBean productBean) {
        File dir = new File(getFilesDir(), "products");
        dir.mkdirs();
        return new File(dir, productBean.getId() + ".zip");
    }

    public static File getCrashDir(Context context) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        return dir;
    }
}
