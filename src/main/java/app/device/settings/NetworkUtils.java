/*
 * Reports connectivity and locale. getNetworkType returns 0 for none or unknown, 1 for Wi-Fi and 2
 * for mobile; isNetworkAvailable checks the active network; and the locale methods read the first
 * entry of the system LocaleList. All members but getCountry are static, and the shared instance
 * serves only getCountry.
 */
package app.device.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 用来获得网络状态
 */
public class NetworkUtils {
    /**
     * 无网络或未知
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;

    /**
     * WiFi
     */
    private static final int NETWORK_TYPE_WIFI = 1;

    /**
     * 移动网络
     */
    private static final int NETWORK_TYPE_MOBILE = 2;

    /**
     * Wi-Fi is checked before mobile, so Wi-Fi wins when both are connected; an active network of
     * any other type, or an exception such as from a missing service, yields 0.
     */
    public static int getNetworkType(Context context)
    {
        int netType = NETWORK_TYPE_UNKNOWN;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
              return NETWORK_TYPE_UNKNOWN;
            }

            // This queries the Wi-Fi network by type, not whether it is the active one.
            NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkinfo != null && networkinfo.isConnected())
            {
                netType = NETWORK_TYPE_WIFI;
                return netType;
            }
            networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkinfo != null && networkinfo.isConnected())
            {
                netType = NETWORK_TYPE_MOBILE;
                return netType;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static NetworkUtils instance = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return instance;
    }

    /**
     * True when there is an active network that is connected, of any type.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The user's first locale.
     */
    public static Locale getLocale() {
        return LocaleList.getDefault().get(0);
    }

    public String getCountry() {
        // Empty when the first locale carries no region.
        return getLocale().getCountry();
    }
}
