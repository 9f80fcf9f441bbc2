/*
 * Device and package queries: whether a package is installed, the advertising ID, a persisted
 * device ID, the default locale, and the app's version code and name. getDeviceId builds on
 * getAdvertisingId and PrefsStore. It returns a stored value when that value passes its checks.
 * Otherwise it fetches the advertising ID (on a new thread when called from the main thread),
 * falls back to a random UUID, and writes the result to PrefsStore. Failures are caught and turned
 * into defaults instead of being thrown.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;

import app.device.settings.PrefsStore;
import app.strings.LongFormatter;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 类描述:DeviceUtil
 */
public class DeviceUtil {

    /**
     * 检查应用是否已经存在
     *
     * @param context 上下文
     * @param targetPackage 包名
     * @return 存在则true
     */
    public static boolean isPackageInstalled(Context context, String targetPackage) {
        // A null or empty package name returns false without querying the package manager.
        // Otherwise the method scans every installed package linearly and stops at the first exact
        // name match.
        boolean result = false;
        if (targetPackage != null && !targetPackage.isEmpty()) {
            final PackageManager packageManager = context.getPackageManager();
            final List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            if (installedPackages != null && !installedPackages.isEmpty()) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    if (targetPackage.equals(packageInfo.packageName)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 得到google play 下的广告ID
     */
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // getAdvertisingIdInfo blocks and refuses to run on the main thread. Any exception it
            // throws, including one for unavailable Play services, is printed and leads to the
            // formatted fallback below.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adInfo != null) {

            return adInfo.getId();
        }
        return LongFormatter.toText(7137352755706102832L);
    }

    /**
     * 得到设备唯一的ID
     * <p>
     * 先从本地中获取,如果没有，则再尝试从google 得到广告ID ,如果不可用,则使用本地生成的UUID,
     * <p>
     * 保存到本地.
     */
    public static String getDeviceId(final Context context) {
        // A UUID is generated on every call, even when a stored ID is returned. This lets the new
        // thread and the catch branch share one fallback value.
        final String uuid = UUID.randomUUID().toString();

        String userKey = PrefsStore.getInstance()
            .getString(LongFormatter.toText(7137353043468911664L), null);
        // The stored value is used only when it is non-empty and does not contain a formatted
        // marker string. Otherwise a new ID is derived.
        if (!(TextUtils.isEmpty(userKey) || userKey
            .contains(LongFormatter.toText(7137352996224271408L)))) {
            return userKey;
        }
        try {
            //1.先判断app是否在主线程中
            if (Looper.getMainLooper() == Looper.myLooper()) {
                //如果在主线程中，就需要新建一个子线程来获取ID
                new Thread() {
                    @Override
                    public void run() {
                        String id = getAdvertisingId(context);
                        // An advertising ID is kept only when it is non-empty, free of the marker,
                        // and matches the pattern in full. Any other value is replaced by uuid
                        // before being stored.
                        if (!TextUtils.isEmpty(id) && !id
                            .contains(LongFormatter.toText(7137352656921855024L))) {
                            Pattern pattern = Pattern
                                .compile(LongFormatter.toText(7137352609677214768L));
                            if (!pattern.matcher(id).matches()) {
                                id = uuid;
                            }
                        } else {
                            id = uuid;
                        }
                        //写入本地
                        PrefsStore.getInstance()
                            .putString(LongFormatter.toText(7137352553842639920L), id);
                    }
                }.start();
                // On the main thread the method returns uuid at once, while the new thread stores
                // its own result. The value returned here can therefore differ from the value the
                // thread writes.
                return uuid;
            } else {
                //2.当前app如果是在子线程,则直接获取ID即可
                String id = getAdvertisingId(context);
                // Runs the same checks as the new-thread branch in reverse order, and this branch
                // returns the same value it stores.
                if (TextUtils.isEmpty(id) || id
                    .contains(LongFormatter.toText(7137352953274598448L))) {
                    id = uuid;
                } else {
                    Pattern pattern = Pattern
                        .compile(LongFormatter.toText(7137352906029958192L));
                    if (!pattern.matcher(id).matches()) {
                        id = uuid;
                    }
                }
                //    写入本地
                PrefsStore.getInstance()
                    .putString(LongFormatter.toText(7137352850195383344L), id);

                return id;
            }
        } catch (Exception e) {
            //3.如果获取失败，则返回随机生成的ID
            PrefsStore.getInstance()
                .putString(LongFormatter.toText(7137352802950743088L), uuid);
            // Reached only when code on the calling thread throws. An exception inside the new
            // thread never arrives in this block.
            return uuid;
        }
    }

    /**
     * 获取默认设置的区域
     *
     * @return 区域
     */
    public static Locale getLocale() {
        Locale loc;
        // From API 24 the first entry of the user's locale list is used. Earlier versions use the
        // JVM default locale.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loc = LocaleList.getDefault().get(0);
        } else {
            loc = Locale.getDefault();
        }

        // A locale without a country, such as plain "en", becomes Locale.US, so the result always
        // carries a country.
        if (TextUtils.isEmpty(loc.getCountry())) {
            return Locale.US;
        }
        return loc;
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // code stays 0 when the package lookup throws.
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取版本名
     *
     * @return 版本名
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // This formatted default is returned only when the package lookup throws.
        String name = LongFormatter.toText(7137353077828650032L);
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
}
