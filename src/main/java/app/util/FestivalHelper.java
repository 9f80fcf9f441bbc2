/*
 * Keeps festival entries as JSON in PrefsStore and decides which one to show. getCurrentFestival
 * walks the loaded list and returns the first entry whose notice window contains the current time.
 * isTargetUser compares an entry's user type with the stored one. openFestival either starts
 * FestivalActivity or opens the entry's URL in the browser. Lists and counts are serialised with
 * Gson.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.device.settings.PrefsStore;
import app.strings.LongFormatter;

import com.github.dranorix.activity.FestivalActivity;
import com.github.dranorix.beans.ResponseFestival;
import com.zalrelin.star.inour.sky.app.activity.browser.BrowserActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 节日
 */
public class FestivalHelper {

    /**
     * 获取当前节日
     */
    public static ResponseFestival getCurrentFestival() {
        List<ResponseFestival> mFestivals = loadFestivals();

        for (ResponseFestival mFestival : mFestivals) {
            // Both bounds are inclusive: an entry qualifies when begin <= now <= end, in
            // milliseconds like currentTimeMillis. The clock is read separately for each check.
            // The first qualifying entry in list order wins, and the method returns null when none
            // qualifies.
            if (mFestival.getFestivalNoticeBegin() > System.currentTimeMillis()) {
                continue;
            }
            if (System.currentTimeMillis() > mFestival.getFestivalNoticeEnd()) {
                continue;
            }
            return mFestival;
        }
        return null;
    }

    /**
     * 用户类型
     */
    public static int getUserType() {
        // The stored user type, or 0 when unset.
        return PrefsStore.getInstance().getInt(LongFormatter.toText(7137350110006248496L), 0);
    }

    /**
     * 是否是目标用户
     *
     * @param festival 节日
     * @return 是否是目标用户
     */
    public static boolean isTargetUser(ResponseFestival festival) {
        // && binds tighter than ||. The entry matches when the types are equal, or when the entry
        // type is 3 and the user type is 0 or 2. Entry 3 with user 2 gives true, entry 3 with user
        // 1 gives false, and entry 1 with user 1 gives true.
        return festival
            .getFestivalUserType() == getUserType() || festival
            .getFestivalUserType() == 3 && (getUserType() == 0 || getUserType() == 2);
    }

    /**
     * 获取节日配置
     *
     * @return 节日配置
     */
    public static List<ResponseFestival> loadFestivals() {
        String mFestivalStr = PrefsStore.getInstance()
            .getString(LongFormatter.toText(7137350191610627120L), LongFormatter.toText(7137350114301215792L));
        // A null or empty stored string yields an empty list without parsing.
        if (TextUtils.isEmpty(mFestivalStr)) {
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<ResponseFestival>>() {
        }.getType();
        try {
            // Malformed JSON is caught and printed, and the method then returns an empty list.
            return gson.fromJson(mFestivalStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 保存节日
     *
     * @param festivals 节日
     */
    public static void saveFestivals(List<ResponseFestival> festivals) {
        // An empty list stores a fixed formatted constant instead of serialising. A null list
        // throws NullPointerException here.
        if (festivals.isEmpty()) {
            PrefsStore.getInstance()
                .putString(LongFormatter.toText(7137350350524417072L), LongFormatter.toText(7137350273215005744L));
            return;
        }

        Gson gson = new Gson();

        String str = gson.toJson(festivals);

        PrefsStore.getInstance().putString(LongFormatter.toText(7137350268920038448L), str);
    }

    /**
     * 保存次数
     *
     * @param counts 次数
     */
    public static void saveCounts(Map<Integer, Integer> counts) {
        // Null is ignored and nothing is written. Gson writes the Integer keys as JSON names, so
        // {1=2} is stored as {"1":2}.
        if (counts == null) {
            return;
        }

        Gson gson = new Gson();

        try {
            PrefsStore.getInstance().putString(LongFormatter.toText(7137349306847364144L), gson.toJson(counts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开节日
     *
     * @param activity 上下文
     * @param festival 节日
     */
    public static void openFestival(Activity activity, @NonNull ResponseFestival festival) {
        // Type 0 opens the in-app festival screen. Any other type opens the URL only when it is
        // non-empty; with an empty URL nothing happens.
        if (festival.getFestivalType() == 0) {
            FestivalActivity.start(activity, festival);
        } else {
            if (!TextUtils.isEmpty(festival.getFestivalUrl())) {
                BrowserActivity.openUrl(activity, festival.getFestivalUrl());
            }
        }
    }
}
