/*
 * Turns a JSON array of keyName/keyValue entries into app-wide settings. parseConfig builds a map
 * from the array and looks up each setting under a key returned by CoreUtils.getString for one of
 * the hex constants. It writes the results into static fields of AppConfig2 and AppConfig, into
 * PrefsStore and into the "profile_bill" SharedPreferences. Building the singleton runs
 * loadCachedConfig, which Base64-decodes the SoundEffectCacheUtil cache and parses it.
 * Subscription ids and prices can come from two entries, and applySubscribePrices runs after the
 * semicolon entry, so its values win for the matching user type.
 */
package com.zalrelin.star.inour.sky.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.device.settings.AppConfig2;
import app.device.settings.PrefsStore;
import app.device.settings.RemoteConfigSync;
import app.device.settings.SubscribeUtil;
import app.sky.billing.product.ProductCatalog;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.SoundEffectCacheUtil;
import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.beans.NotificationPushMessage;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseServerBean;
import com.zalrelin.star.inour.sky.app.views.UpgradeDialog;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class TranslateUpdate {

    /**
     * These constants are never used as map keys directly; each is first passed through
     * CoreUtils.getString, and the string that call returns is the lookup key.
     */
    public static String intSettingKeyA = "0E5EF5A838CD96C392EA45D751605B9F";
    public static String stringSettingKeyB = "B8E1D142EB337173AFBECE8039498F8616DEE65EEE77B7B92E75FA833E0682B8";
    public static String stringSettingKeyC = "9F3A8CFB20FC3BE3D694931EFDE65BD220520874076C846EDBB44CCCD1BD1CF5";
    public static String stringSettingKeyD = "72DFBD30381AB306382BA6B5D4F8862F";
    public static String intSettingKeyE = "42707EB6D5204B6C366BF6DBBCF724244C100A51D3F97842C3B9543F9A88FBE4";
    public static String stringSettingKeyAd = "97B696BCD67523BE3FF5AACBE191549F";
    public static String stringSettingKeyAe = "F13DCFC9D90D90F557A592B76FE75F00";
    public static String stringSettingKeyAf = "A78B29DC5DAF5E6EE8F0A5A94229E441";
    public static String stringSettingKeyAg = "584323006C544E05F7DD092419488E36";
    public static String stringSettingKeyAh = "08289264095E0C769E795C66601A4BC0";
    public static String stringSettingKeyAi = "6098E73647F484B5FC1B3CDBFDCD9EF6";
    public static String stringSettingKeyAj = "85A414C52A041ADB12F155AEF462D291";
    public static String intSettingKeyK = "C9CC574DE35956940C45D04BEE006824";
    public static String intSettingKeyL = "4CB3E1EF262ABD02E5E9E671225862534C100A51D3F97842C3B9543F9A88FBE4";
    public static String stringSettingKeyN = "DBE0FDA2ADD5F441822346F662B7CF83";
    public static String stringSettingKeyO = "EB3F2910A601B26693A89EB3E4C4C76B";
    public static String intSettingKeyP = "EBF33BEE03EAC9FE0A30F43F5E573903";
    public static String stringSettingKeyQ = "26225C44181B357409A1F6E62181BDEF";
    public static String stringSettingKeyR = "8E19C21962C5BBE2EEE966F0AA13B923";
    public static String stringSettingKeyS = "E2068A146359B1B690D9112D0D2C83D2";
    public static String stringSettingKeyT = "10D0A5CFEFBBD68BC4957FFDF7256E42";
    public static String stringSettingKeyU = "EEDEC0AFDB2CC3C461089BC443041F26";
    public static String stringSettingKeyV = "1619F1A947F48AFBF20B06FDC21AC0DD";
    public static String stringSettingKeyW = "468D19751D374259414EB1293E03A447";
    public static String stringSettingKeyX = "9C09E6AA590976EFA4F184784E1B60CA";
    public static String priceAndIdKey = "59D7902527F7C956D2248366B2185FE7";
    public static String intSettingKeyZ = "88C7344AC37E9C7965624F2235C55C4803733CF49652E502AE8E1F6054AA9F55";
    public static String notificationPushKey = "91D441A67073CF9A7801A6251DCF6D171D2CAEB2EDB01ED470B235F51ACFE852";

    /**
     * Only the context from the first getInstance call is kept; later calls reuse the existing
     * instance and ignore their argument.
     */
    public Context context;

    public static volatile TranslateUpdate instance;

    public final static Object lock = new Object();

    public static TranslateUpdate getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TranslateUpdate(context);
                }
            }
        }
        return instance;
    }

    /**
     * Parsing happens in the constructor, so the static config fields are filled from the cache as
     * soon as the first getInstance call returns.
     */
    public TranslateUpdate(Context context) {
        this.context = context;
        loadCachedConfig();
    }

    /**
     * Reads AppConfig.nt_addon as a comma list and parses its first two fields as integers. An
     * empty value or fewer than two fields does nothing, and a non-numeric field is caught and
     * ignored.
     */
    public static void applyNotificationAddon() {
        try {
            if (AppConfig.nt_addon != null && !AppConfig.nt_addon.equals("")) {
                String[] used = AppConfig.nt_addon.split(",");
                if (used != null && used.length >= 2) {
                    int type = Integer.parseInt(used[0]);
                    Integer.parseInt(used[1]);

                    if (type != 1) {
                        if (type > 1 && type < 7) {
                            Random random = new Random();
                            random.nextInt(7);
                        } else if (type > 7 && type < 15) {
                            Random random = new Random();
                            random.nextInt(15);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reverses the double Base64 encoding that parseConfig applies to the subscription JSON and
     * parses it as a list of SubscribeMessage. It takes the first entry whose name equals the user
     * type ignoring case and whose data list is not empty, then picks one SubscribeData from it at
     * random. Example: entries "a" and "b" with user type "B" select "b"; if "b" has 3 items,
     * nextInt(3) picks index 0–2. Malformed JSON throws out of this method.
     */
    public static void applySubscribePrices() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        String encoded = prefsStore.getString("key_price_and_id", null);
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        String json = null;
        try {
            // The stored value was encoded twice, so it is decoded twice. A failure leaves json
            // null, and the empty check below then returns without changes.
            String decoded = new String(Base64.decode(encoded, Base64.NO_WRAP));
            json = new String(Base64.decode(decoded, Base64.NO_WRAP));
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        String key = UserManager.getInstance().getUserType();
        List<SubscribeMessage> list = gson.fromJson(json, new TypeToken<List<SubscribeMessage>>() {
        }.getType());

        if (list == null) {
            return;
        }

        for (SubscribeMessage data : list) {
            if (!data.name.equalsIgnoreCase(key)) {
                continue;
            }

            if (data.data == null || data.data.isEmpty()) {
                continue;
            }

            Random random = new Random();

            int index = random.nextInt(data.data.size());

            SubscribeData subscribeData = data.data.get(index);
            // The yearly and monthly product keys from ProductCatalog name the entries in
            // "profile_bill", the same preference file parseConfig writes.
            SharedPreferences preferences = App.getAppContext().getSharedPreferences("profile_bill",
                    Context.MODE_MULTI_PROCESS);

            // Each pair is written only when both its id and its price are non-empty; otherwise
            // the earlier stored pair stays as it was.
            if (!TextUtils.isEmpty(subscribeData.yearId) && !TextUtils.isEmpty(subscribeData.yearPrice)) {
                preferences.edit().putString(ProductCatalog.getDefaultYearlyProduct().getPriceKey(), subscribeData.yearPrice).commit();
                preferences.edit().putString(ProductCatalog.getDefaultYearlyProduct().getIdKey(), subscribeData.yearId).commit();
            }
            if (!TextUtils.isEmpty(subscribeData.monthId) && !TextUtils.isEmpty(subscribeData.monthPrice)) {
                preferences.edit().putString(ProductCatalog.getDefaultMonthlyProduct().getPriceKey(), subscribeData.monthPrice).commit();
                preferences.edit().putString(ProductCatalog.getDefaultMonthlyProduct().getIdKey(), subscribeData.monthId).commit();
            }

            // Only the first matching entry is used, even if later entries carry the same name.
            break;
        }

    }

    /**
     * A missing or empty value returns the default, and so does a non-number, after printing its
     * stack trace. Example: "12" gives 12; "1.5" or "abc" gives defaultValue.
     */
    public int getIntValue(Map<String, String> datas, String key, int defaultValue) {
        String asset = getStringValue(datas, key);
        if (TextUtils.isEmpty(asset)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(asset);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public String getStringValue(Map<String, String> datas, String key) {
        return getStringValueOrDefault(datas, key, "");
    }

    /**
     * The default is used only for a null map or an absent key. A key present with an empty string
     * returns that empty string, so callers that treat "" specially test it themselves.
     */
    public String getStringValueOrDefault(Map<String, String> datas, String key, String defaultValue) {
        if (datas == null) {
            return defaultValue;
        }
        String value = datas.get(key);

        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * The cache holds Base64 text. It is decoded and parsed with cached=false, so the
     * SubscribeUtil calls at the end of parseConfig are skipped on this path. Any decoding error
     * is printed and the fields keep their current values.
     */
    public void loadCachedConfig() {
        try {
            if (!TextUtils.isEmpty(SoundEffectCacheUtil.getCache(context))) {
                String asset = new String(Base64.decode(SoundEffectCacheUtil.getCache(context).getBytes(), Base64.NO_WRAP));
                parseConfig(asset, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseConfig(String json, boolean cached) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            Gson gson = new Gson();
            // A duplicate keyName keeps the later entry's value, because each put overwrites. If
            // the JSON parses to null, the loop throws and the outer catch clears the cache.
            List<ResponseServerBean> serverBeen = gson.fromJson(json, new TypeToken<List<ResponseServerBean>>() {
            }.getType());
            Map<String, String> datas = new HashMap<String, String>();
            for (ResponseServerBean bean : serverBeen) {
                datas.put(bean.keyName, bean.keyValue);
            }

            // A null default means an absent entry leaves App.pushMessage unchanged. A malformed
            // message is printed and also leaves it unchanged.
            String appMessage = getStringValueOrDefault(datas, CoreUtils.getString(notificationPushKey), null);
            try {
                if (!TextUtils.isEmpty(appMessage)) {
                    App.pushMessage = gson.fromJson(appMessage, NotificationPushMessage.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each lookup falls back to an empty string unless a default is passed, so a setting
            // missing from the server replaces any earlier value with "".
            AppConfig2.primaryConfigKey = getStringValue(datas, CoreUtils.getString(stringSettingKeyAd));
            AppConfig2.sharedKeyName = getStringValueOrDefault(datas,CoreUtils.getString(stringSettingKeyAe),"0,10");
            AppConfig2.rewardTag = getStringValue(datas, CoreUtils.getString(stringSettingKeyQ));
            AppConfig2.adUnitId = getStringValue(datas, CoreUtils.getString(stringSettingKeyR));
            AppConfig2.adPlacement = getStringValue(datas, CoreUtils.getString(stringSettingKeyS));
            AppConfig2.userAgentString = getStringValue(datas, CoreUtils.getString("7233C8E989667A540212C453F36D1630"));
            AppConfig2.appChannel = getStringValue(datas, CoreUtils.getString(stringSettingKeyT));
            AppConfig2.appVersionName = getStringValue(datas, CoreUtils.getString(stringSettingKeyU));
            AppConfig2.pushTopic = getStringValue(datas, CoreUtils.getString(stringSettingKeyV));
            AppConfig2.apiBaseUrl = getStringValue(datas, CoreUtils.getString(stringSettingKeyW));
            AppConfig2.apiPath = getStringValue(datas, CoreUtils.getString(stringSettingKeyX));
            AppConfig2.previewLimit = getIntValue(datas, CoreUtils.getString("7E1C6C74D07467A3EB58C9FF3B3751F6"), 0);
            AppConfig2.retryCount = getIntValue(datas, CoreUtils.getString("D899090503D675366925B0407585A4E3"), 0);
            // The value is read as "a,b" weights. A random index in [0, a+b) below a stores false,
            // and any other index stores true. Example: the default "1,0" gives nextInt(1) = 0,
            // which is always false; "1,3" gives false one time in four. A sum of zero or less, or
            // a missing field, throws and is caught, and then the flag is not written.
            AppConfig2.paymentProvider = getStringValueOrDefault(datas, CoreUtils.getString("24D2E3B1FB36C847E0945B32A1F2E86C"), "1,0");
            try {
                String[] array = AppConfig2.paymentProvider.split(",");
                int size = Integer.parseInt(array[0]);
                int size2 = Integer.parseInt(array[1]);
                Random random = new Random();

                int index = random.nextInt(size2 + size);
                if (index < size) {
                    PrefsStore.getInstance().putBoolean("KEY_IS_GO_SUBSCRIBE", false);
                } else {
                    PrefsStore.getInstance().putBoolean("KEY_IS_GO_SUBSCRIBE", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long nowMills = System.currentTimeMillis();

            long localTimesMill = PrefsStore.getInstance().getLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0L);

            // Applies only within 10 seconds of KEY_FIRST_ENTER_LOCAL_TIME_MILLIS. If that
            // preference was never set it reads as 0, the difference is huge, and the block is
            // skipped.
            if (nowMills - localTimesMill < TimeUnit.SECONDS.toMillis(10) && !TextUtils.isEmpty(AppConfig2.primaryConfigKey)) {
                // The fields are parsed in separate try blocks so that a bad or missing field does
                // not stop the later ones. Example: "1,30,2,0" sets key_config_buy_user to now
                // plus 30 minutes, key_config_google to 2 and key_config_black to 0. A first field
                // other than 1 leaves key_config_buy_user untouched.
                String[] parts = AppConfig2.primaryConfigKey.split(",");
                try {
                    int enable = Integer.parseInt(parts[0].trim());
                    int duration = Integer.parseInt(parts[1].trim());

                    if (enable == 1) {
                        PrefsStore.getInstance().putLong("key_config_buy_user", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(duration));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int value = Integer.parseInt(parts[2].trim());
                    PrefsStore.getInstance().putInt("key_config_google", value);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    int value = Integer.parseInt(parts[3].trim());
                    PrefsStore.getInstance().putInt("key_config_black", value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AppConfig2.secondaryConfigKey = getStringValue(datas, CoreUtils.getString(stringSettingKeyAf));
            if (!TextUtils.isEmpty(AppConfig2.secondaryConfigKey)) {
                SharedPreferences preferences = App.getAppContext().getSharedPreferences("profile_bill",
                        Context.MODE_MULTI_PROCESS);

                // Expected shape is "id,price;id,price", with the yearly pair first and the
                // monthly pair second. Example: "y1,9.99;m1,1.99" writes price 9.99 and id y1
                // under the yearly keys. A pair without a comma throws inside its own try and
                // skips only that pair.
                String[] kv = AppConfig2.secondaryConfigKey.split(";");
                try {
                    if (kv.length >= 1) {
                        String[] subKv = kv[0].split(",");
                        String key = subKv[0];
                        String value = subKv[1];
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            preferences.edit().putString(ProductCatalog.getDefaultYearlyProduct().getPriceKey(), value).commit();
                            preferences.edit().putString(ProductCatalog.getDefaultYearlyProduct().getIdKey(), key).commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (kv.length >= 2) {
                        String[] subKv = kv[1].split(",");
                        String key = subKv[0];
                        String value = subKv[1];
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            preferences.edit().putString(ProductCatalog.getDefaultMonthlyProduct().getPriceKey(), value).commit();
                            preferences.edit().putString(ProductCatalog.getDefaultMonthlyProduct().getIdKey(), key).commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AppConfig2.termsUrl = getStringValueOrDefault(datas, CoreUtils.getString(stringSettingKeyAg), "5,0,5");
            AppConfig2.helpUrl = getStringValue(datas, CoreUtils.getString(stringSettingKeyAh));
            AppConfig2.upgradeInfo = getStringValue(datas, CoreUtils.getString(stringSettingKeyAj));
            AppConfig2.clientId = getStringValue(datas, CoreUtils.getString(stringSettingKeyN));
            AppConfig.rec_config = getStringValue(datas, CoreUtils.getString(stringSettingKeyO));
            AppConfig.fl_type_rate = getIntValue(datas, CoreUtils.getString(intSettingKeyP), 0);
            AppConfig2.sessionTimeout = getIntValue(datas, CoreUtils.getString(intSettingKeyE), 1);
            AppConfig2.maxUpdatePrompts = getIntValue(datas, CoreUtils.getString(intSettingKeyL), 0);
            AppConfig2.referrerFlag = getIntValue(datas, CoreUtils.getString(intSettingKeyK), 0);
            AppConfig2.deviceToken = getStringValueOrDefault(datas, CoreUtils.getString("75D1F69A45C8122AC523B5F522EAA51F"),"B31C24A4D2E76BAE3F5927044E76B80845FE55809D714E244684CDA5B1D6726D7DE0A790DAB75E6070F0C30F11FA5C714C100A51D3F97842C3B9543F9A88FBE4");
            AppConfig2.referrerRuleConfig = getStringValueOrDefault(datas, CoreUtils.getString("01DFEC2A52DB795B9F9B18ED7F4434B9"), "5,5,1");
            // When non-empty, this value is double Base64 encoded into key_price_and_id and
            // applied at once. An empty value leaves whatever key_price_and_id already holds,
            // without reapplying it.
            AppConfig2.languageCode = getStringValueOrDefault(datas, CoreUtils.getString(priceAndIdKey), "");

            try {
                if (!TextUtils.isEmpty(AppConfig2.languageCode)) {
                    String apidStr = Base64.encodeToString(AppConfig2.languageCode.getBytes(), Base64.NO_WRAP);
                    apidStr = Base64.encodeToString(apidStr.getBytes(), Base64.NO_WRAP);
                    PrefsStore.getInstance().putString("key_price_and_id", apidStr);
                    // A JSON error raised by applySubscribePrices is caught by this try, so the
                    // settings assigned after it are still set.
                    applySubscribePrices();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // rec_config is read as "time,dt". With fewer than two fields, tmp_time and tmp_dt
            // keep their previous values, and a non-number is printed and skipped.
            try {
                if (!TextUtils.isEmpty(AppConfig.rec_config)) {
                    String[] used = AppConfig.rec_config.split(",");
                    if (used.length >= 2) {
                        AppConfig.tmp_time = Integer.parseInt(used[0]);
                        AppConfig.tmp_dt = Integer.parseInt(used[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // nt_addon has to be assigned before applyNotificationAddon runs at the end of this
            // method, because that method reads only this field.
            AppConfig.nt_addon = getStringValue(datas, CoreUtils.getString(stringSettingKeyAi));

            UpgradeDialog.parseUpgradeInfo(AppConfig2.upgradeInfo);

            // Errors from fetchRemoteConfig are swallowed without a trace so that the settings
            // below are still assigned.
            try {
                RemoteConfigSync.fetchRemoteConfig();
            } catch (Exception e) {

            }

            AppConfig2.inAppReviewMode = getIntValue(datas, CoreUtils.getString(intSettingKeyA), 0);
            AppConfig2.excludedChannelKeywords = getStringValueOrDefault(datas, CoreUtils.getString("B1E695437B2BAB61298DB2B22A3BAFBF4C100A51D3F97842C3B9543F9A88FBE4"), "");
            AppConfig2.buyUserMode = getIntValue(datas, CoreUtils.getString(intSettingKeyZ), 0);
            AppConfig2.installSource = getStringValueOrDefault(datas, CoreUtils.getString(stringSettingKeyB), "");

            AppConfig2.supportEmail = getStringValueOrDefault(datas, CoreUtils.getString(stringSettingKeyC), "");
            AppConfig2.privacyUrl = getStringValueOrDefault(datas, CoreUtils.getString(stringSettingKeyD), "");

            // The two SubscribeUtil calls run only when the caller passes true; loadCachedConfig
            // passes false.
            if (cached) {
                SubscribeUtil.checkBuyUserChannel();
                SubscribeUtil.handleReferrer(0);
            }

            AppConfig2.newsFeedUrl = getStringValueOrDefault(datas, CoreUtils.getString("53B002108A20B23C0492EA66F1F18BE4"), "https://www.universetoday.com/feed/");
            AppConfig2.eventsFeedUrl = getStringValueOrDefault(datas, CoreUtils.getString("7D6EE5EF9757F6ED86C57FF976D2A6B7"), "https://in-the-sky.org/rss.php?feed=thesky");
            applyNotificationAddon();
        } catch (Exception e) {
            SoundEffectCacheUtil.setCache("", context);
            e.printStackTrace();
        }
    }

    /**
     * Gson shape for one entry of the subscription list: a name matched against the user type, and
     * the candidate price sets to choose from.
     */
    public class SubscribeMessage implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("data")
        public List<SubscribeData> data;
    }

    /**
     * One candidate price set; its ids and prices are strings copied unchanged into the billing
     * preferences.
     */
    public class SubscribeData implements Serializable {
        @SerializedName("month_id")
        public String monthId;

        @SerializedName("month_price")
        public String monthPrice;

        @SerializedName("year_id")
        public String yearId;

        @SerializedName("year_price")
        public String yearPrice;
    }
}
