/*
 * Snapshot of device, app and stored preference values, taken once when the object is built, for a
 * stats report. The constructor fills the public fields from Build, DeviceUtil, UserManager,
 * AppUtil and the common_preference store. describe then joins them, adds the campaign read at
 * that moment, and encrypts the result with AdCipher.
 */
package app.device.settings;

import android.content.Context;
import android.os.Build;

import app.constants.Constants;
import app.ads.core.AdCipher;
import app.stats.BaseInfo;
import app.util.DeviceUtil;

import com.common.statistics.utils.AppUtil;
import com.common.statistics.utils.SharedPreferencesUtil;
import com.common.statistics.utils.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LearnInfo extends BaseInfo {
    public String uuid;
    public String buyChannel;
    public String cid;
    public String model;
    public String osVersion;
    public String appVersion;
    public int installDay;
    public int isTrial;
    public int subscribeStatus;
    public String timezone;
    public String wifiIp;
    public String timestamp;
    public String referrer;
    public String useCactus = "-1";
    public String referrerBroadcast;
    public String kochava;

    public LearnInfo(Context ctx) {
        super(ctx);
        // The outer catch swallows any Throwable, so a failure part way through leaves the later
        // fields at their defaults. Those are null for text, 0 for ints, and "-1" for useCactus.
        try {
            uuid = DeviceUtil.getDeviceId(ctx);
            buyChannel = UserManager.getInstance().getBuyUserChannel();
            cid = "305";
            model = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
            appVersion = DeviceUtil.getVersionCode(ctx) + "";
            installDay = AppUtil.getInstallDay();
            isTrial = 0;
            wifiIp = "";

            // getRawOffset is in milliseconds and excludes daylight saving, and integer division
            // drops the fraction. So +5:30 gives "utc+5", -8:00 gives "utc-8" with the minus taken
            // from the number, and zero gives "utc0".
            long raw = TimeZone.getDefault().getRawOffset() / 3600000;
            if (raw > 0) {
                timezone = "utc+" + raw;
            } else {
                timezone = "utc" + raw;
            }

            timestamp = currentTime();

            // The preference reads have their own catch, so an error here keeps the fields already
            // set above.
            try {
                subscribeStatus = SharedPreferencesUtil.get("common_preference").getInt("key_begin_subscribe_status", -1);

                String ref = SharedPreferencesUtil.get("common_preference").getString("key_referrer", "");
                if (ref == null) {
                    ref = "";
                }
                // Each stored text is capped at 500 characters. A null is first turned into "" so
                // that substring cannot fail.
                referrer = ref.substring(0, Math.min(ref.length(), 500));

                useCactus = String.valueOf(SharedPreferencesUtil.get("common_preference").getInt("key_is_use_cactus", -1));

                String refBro = SharedPreferencesUtil.get("common_preference").getString("key_referrer_broadcast", "");
                if (refBro == null) {
                    refBro = "";
                }
                referrerBroadcast = refBro.substring(0, Math.min(refBro.length(), 500));

                String _kochava = SharedPreferencesUtil.get("common_preference").getString("key_kochava", "");
                if (_kochava == null) {
                    _kochava = "";
                }
                kochava = _kochava.substring(0, Math.min(_kochava.length(), 500));
            } catch (Exception e) {
            }
        } catch (Throwable ignore) {
        }
    }

    public static String currentTime() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language; the time is in the
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    @Override
    public String toString() {
        // Some labels do not match their fields: ssid prints model and ip prints osVersion.
        // buyChannel and the referrer values are left out.
        return "LearnInfo {" +
                "\n" +
                " uuid='" + uuid + '\'' +
                "\n cid='" + cid + '\'' +
                "\n app_v='" + appVersion + '\'' +
                "\n ssid=" + model +
                "\n ip='" + osVersion + '\'' +
                "\n nt=" + installDay +
                "\n is_t=" + isTrial +
                "\n is_c=" + subscribeStatus +
                "\n wip=" + wifiIp +
                "\n tz=" + timezone +
                "\n ts=" + timestamp +
                "\n}";
    }

    // Joins all fields with the shared separator and returns the encrypted, quoted result
    @Override
    public String describe() {
        // Every value is followed by Constants.tableName, the last one included, so changing the
        // order or the number of fields changes the layout of the text.
        String d = "\"" +
                uuid +
                Constants.tableName +
                buyChannel +
                Constants.tableName +
                cid +
                Constants.tableName +
                model +
                Constants.tableName +
                osVersion +
                Constants.tableName +
                appVersion +
                Constants.tableName +
                installDay +
                Constants.tableName +
                isTrial +
                Constants.tableName +
                subscribeStatus +
                Constants.tableName +
                wifiIp +
                Constants.tableName +
                timezone +
                Constants.tableName +
                timestamp +
                Constants.tableName +
                referrer +
                Constants.tableName +
                useCactus +
                Constants.tableName +
                referrerBroadcast +
                Constants.tableName +
                UserManager.getInstance().getCampaign() +
                Constants.tableName +
                kochava +
                Constants.tableName;
        // The replace strips every quote, both the one prepended above and any inside field
        // values, before encrypting. The encrypted text is then wrapped in new quotes.
        String dd = AdCipher.encrypt(d.replace("\"", ""));
        return "\"" + dd + "\"";
    }
}
