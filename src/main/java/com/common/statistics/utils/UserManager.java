/*
 * Classifies the current user and persists the result: the buy channel, the campaign, a buy-user
 * flag and pro status. It keeps these in StatPreferences and falls back to SharedPreferencesUtil
 * stores. The singleton is created lazily and reads the install source from LocalFileStore when
 * built. It then marks the user as a buy user if the stored channel matches BUY_USER_CHANNELS,
 * ignoring case. saveBuyUserChannel stores a channel and reruns that check. isProUser weighs, in
 * order, subscription expiry and payment flags, expiry and test flags, and the install source.
 */
package com.common.statistics.utils;

import android.content.Context;
import android.text.TextUtils;

import app.ads.core.LocalFileStore;
import app.ads.core.StatPreferences;

import com.common.statistics.api.StatManager;

public class UserManager {
    /**
     * Set lazily by getInstance; each initSingleton call replaces it with a new instance and
     * reruns the buy-user check.
     */
    public static UserManager instance;
    public static final String SP_FILE_NAME = app.strings.LabelResolver.resolveLabel(-15394440585237L);
    public static final String PREF_KEY_BUY_CHANNEL = app.strings.LabelResolver.resolveLabel(-15501814767637L);
    public static final String PREF_KEY_CAMPAIGN = app.strings.LabelResolver.resolveLabel(-15506109734933L);

    static {
        // Decoded value is not used
        app.strings.LabelResolver.resolveLabel(-15523289604117L);
    }

    public static final String PREF_KEY_USER_FLAG = app.strings.LabelResolver.resolveLabel(-15570534244373L);
    public Context context;
    public static final String[] BUY_USER_CHANNELS = {app.strings.LabelResolver.resolveLabel(-15583419146261L), app.strings.LabelResolver.resolveLabel(-15549059407893L)};
    /**
     * Read from LocalFileStore at construction; checkProStatus compares it with two labels, and
     * null skips that check.
     */
    public String installSource;

    public static UserManager getInstance() {
        // The first call takes the Application from StatManager's statistics API, so that API must
        // be ready before then.
        if (instance == null) {
            initSingleton(StatManager.getInstance().getStatisticsApi().getApplication());
        }
        return instance;
    }

    public static void initSingleton(Context context) {
        instance = new UserManager(context);
    }

    public UserManager(Context context) {
        this.context = context;
        installSource = LocalFileStore.readFile(context);
        // Because this runs in the constructor, creating the singleton can already write the
        // buy-user flag and a file.
        markBuyUserIfMatched();
    }

    public final void markBuyUserIfMatched() {
        final String channel = getBuyUserChannel();
        // A match needs a non-empty channel equal, ignoring case, to one of the two entries.
        if (containsIgnoreCase(channel, BUY_USER_CHANNELS)) {
            setIsBuyUser(true);
            try {
                // A failure writing the file is only printed; the flag already set stays true.
                LocalFileStore.writeFile(app.strings.LabelResolver.resolveLabel(-9540400160789L), context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //是否是pro
    public boolean isProUser() {
        return checkProStatus();
    }

    public final boolean checkProStatus() {
        // An expiry of 0 means no subscription. Otherwise it is compared with the current time in
        // milliseconds, and a past expiry falls through to the later checks.
        long subExpireTime = StatPreferences.getInstance().getLong(app.strings.LabelResolver.resolveLabel(-10317789241365L), 0);
        if (subExpireTime != 0 && System.currentTimeMillis() < subExpireTime) {// 检查订阅状态 -- 未过期
            int subPayStatus = StatPreferences.getInstance().getInt(app.strings.LabelResolver.resolveLabel(-10403688587285L), 0);
            int isRealPay = StatPreferences.getInstance().getInt(app.strings.LabelResolver.resolveLabel(-9999961661461L), 0);//是否是真实用户
            boolean isGray = StatPreferences.getInstance().getBoolean(app.strings.LabelResolver.resolveLabel(-10081566040085L), false);//是否是灰度用户
            boolean isDirectBuy = StatPreferences.getInstance().getBoolean(app.strings.LabelResolver.resolveLabel(-10103040876565L), false);//是否是直购用户

            // 支付状态不为 1 时按灰度用户处理
            if (subPayStatus != 1) {
                isGray = true;
            }
            // With an unexpired subscription the result is decided here. Example: subPayStatus 2
            // and isRealPay 0 force isGray true and return true. subPayStatus 1, isGray true and
            // isRealPay 1 also need isDirectBuy, so isDirectBuy false returns false.
            if (isRealPay == 1) {
                return isGray && isDirectBuy;
            }
            return isGray;
        }

        boolean samsungExpired = StatPreferences.getInstance().getBoolean(app.strings.LabelResolver.resolveLabel(-10721516167189L), false);
        boolean bookPartExpired = new SharedPreferencesUtil(app.strings.LabelResolver.resolveLabel(-10790235643925L)).getSharedPreferences().getBoolean(app.strings.LabelResolver.resolveLabel(-10858955120661L), false);
        // Either expiry flag is enough: one is read from StatPreferences, the other from a
        // separate SharedPreferencesUtil file.
        if (samsungExpired || bookPartExpired) {
            return true;
        }

        boolean testProUser = StatPreferences.getInstance().getBoolean(app.strings.LabelResolver.resolveLabel(-10927674597397L), false);
        if (testProUser) {
            return true;
        }

        // Any non-null install source other than the two labels counts as pro; null or either
        // label leaves the result false.
        if (installSource != null) {
            if (!installSource.equals(app.strings.LabelResolver.resolveLabel(-10446638260245L)) && !installSource.equals(app.strings.LabelResolver.resolveLabel(-10455228194837L))) {
                return true;
            }
        }

        return false;
    }


    /**
     * 判断放入 字符串 是否包含 符合条件的某个值，忽略大小写
     *
     * @param strings : 字符串
     * @param runnerList : 数组
     * @return boolean
     */
    public final boolean containsIgnoreCase(String strings, String[] runnerList) {
        // Returns false for a null or empty list and for null or empty input. isEmpty is checked
        // before equalsIgnoreCase, so a null input is never dereferenced.
        boolean isRunner = false;
        if (runnerList != null) {
            for (String runner : runnerList) {
                if (!TextUtils.isEmpty(strings) &&
                        strings.equalsIgnoreCase(runner)) {
                    isRunner = true;
                    break;
                }
            }
        }
        return isRunner;
    }

    /**
     * 锁定用户渠道
     */
    public void lockAsBuyUser() {
        // Stores a fixed channel label through the singleton, not necessarily this instance, and
        // so reruns the buy-user check.
        UserManager.getInstance().saveBuyUserChannel(app.strings.LabelResolver.resolveLabel(-15798167511061L));
    }

    public void saveBuyUserChannel(String channel) {
        storeBuyUserChannel(channel);
        markBuyUserIfMatched();
    }

    public void saveCampaign(String campaign) {
        // Null or empty values are ignored, so an already stored campaign can't be cleared this
        // way.
        if (TextUtils.isEmpty(campaign)) {
            return;
        }
        StatPreferences.getInstance().putString(app.strings.LabelResolver.resolveLabel(-10270544601109L), campaign);
    }

    public final void storeBuyUserChannel(String channel) {
        // Empty channels are dropped; saveBuyUserChannel still reruns the match against whatever
        // channel was stored before.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        StatPreferences.getInstance().putString(app.strings.LabelResolver.resolveLabel(-15669318492181L), channel);
    }

    public String getCampaign() {
        // An empty StatPreferences value falls back to a separate SharedPreferencesUtil file,
        // whose own default may still be returned.
        String campaign = StatPreferences.getInstance().getString(app.strings.LabelResolver.resolveLabel(-9617709572117L), app.strings.LabelResolver.resolveLabel(-10214710026261L));
        if (TextUtils.isEmpty(campaign)) {
            campaign = new SharedPreferencesUtil(app.strings.LabelResolver.resolveLabel(-10227594928149L))
                    .getSharedPreferences()
                    .getString(app.strings.LabelResolver.resolveLabel(-10296314404885L), app.strings.LabelResolver.resolveLabel(-10257659699221L));
        }
        return campaign;
    }

    public String getBuyUserChannel() {
        String channel = StatPreferences.getInstance().getString(app.strings.LabelResolver.resolveLabel(-10468113096725L), app.strings.LabelResolver.resolveLabel(-10528242638869L));
        // The fallback store is read only when the stored channel equals this label, not when it
        // is empty as in getCampaign.
        if (app.strings.LabelResolver.resolveLabel(-10618436952085L).equals(channel)) {
            channel = new SharedPreferencesUtil(app.strings.LabelResolver.resolveLabel(-10588372181013L))
                    .getSharedPreferences()
                    .getString(app.strings.LabelResolver.resolveLabel(-10657091657749L), app.strings.LabelResolver.resolveLabel(-15716563132437L));
        }
        return channel;
    }

    /**
     * @param isBuyUser 是否为买量用户
     */
    public void setIsBuyUser(boolean isBuyUser) {
        // In this class it is only ever called with true, from markBuyUserIfMatched.
        StatPreferences.getInstance().putBoolean(app.strings.LabelResolver.resolveLabel(-9548990095381L), isBuyUser);
    }

    /**
     * @return 用户类别
     */
    public String getUserType() {
        // Reads the singleton's channel. An empty one becomes a fixed label, and four specific
        // values each map to their own label. Three are compared after lowercasing and one
        // ignoring case; any other channel is returned unchanged.
        String userStr = UserManager.getInstance().getBuyUserChannel();

        if (TextUtils.isEmpty(userStr)) {
            userStr = app.strings.LabelResolver.resolveLabel(-15750922870805L);
        } else if (userStr.toLowerCase().equals(app.strings.LabelResolver.resolveLabel(-15841117184021L))) {
            userStr = app.strings.LabelResolver.resolveLabel(-15862592020501L);
        } else if (userStr.toLowerCase().equals(app.strings.LabelResolver.resolveLabel(-15866886987797L))) {
            userStr = app.strings.LabelResolver.resolveLabel(-15832527249429L);
        } else if (userStr.toLowerCase().equals(app.strings.LabelResolver.resolveLabel(-15918426595349L))) {
            userStr = app.strings.LabelResolver.resolveLabel(-15879771889685L);
        } else if (userStr.equalsIgnoreCase(app.strings.LabelResolver.resolveLabel(-15892656791573L))) {
            userStr = app.strings.LabelResolver.resolveLabel(-15433095290901L);
        }
        return userStr;
    }
}
