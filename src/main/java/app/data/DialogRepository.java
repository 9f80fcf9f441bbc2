/*
 * Keeps dialog entries as a JSON map from id to LocalDialogBeans in PrefsStore and chooses which
 * one to show. saveDialogList replaces the stored entries with a new list, carries over each
 * matching id's show count and last show time, and stamps the fetch time that shouldRequestDialog
 * compares against an eight-hour gap. pickDialog reloads the map on each call, filters entries by
 * hour of day, validity window, install age, show limit and spacing, and then draws one at random
 * weighted by percent. markDialogShown records a display, so later picks see the new count and
 * time.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.settings.PrefsStore;
import com.common.statistics.utils.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtavia.fcm.beans.DialogBeans;
import com.evtavia.fcm.beans.LocalDialogBeans;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DialogRepository {
    /**
     * Lazily created singleton. The field is volatile so that the double-checked locking in
     * getInstance publishes a fully constructed object.
     */
    public static volatile DialogRepository instance;

    public Gson gson = new Gson();

    /**
     * The map loaded here is discarded. Each method reads storage again, so this object holds no
     * dialog state between calls.
     */
    public DialogRepository() {
        loadDialogMap();
    }

    public static DialogRepository getInstance() {
        if (instance == null) {
            synchronized (DialogRepository.class) {
                if (instance == null) {
                    instance = new DialogRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the activity class by name through reflection. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start it, and an unknown class name throws, which is caught and printed
     * so nothing starts.
     */
    public static void startActivityByName(Context activity, @NonNull String className, @Nullable Bundle bundle) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            Class clazz = Class.forName(className);
            Intent intent = new Intent(activity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null outside the allowed hours or when no entry passes every filter.
     */
    public LocalDialogBeans pickDialog() {
        LocalDialogBeans dialogBeans = null;
        Map<String, LocalDialogBeans> dialogMap = loadDialogMap();
        // 1. 检查当前时间是否在早8点到晚10点之间
        Calendar calendar = Calendar.getInstance();
        // 获取当前小时
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // Uses the device's local hour, from 8 inclusive to 22 exclusive, so 21:59 qualifies and
        // 22:00 does not.
        if (currentHour >= 8 && currentHour < 22) {  // 时间在上午 8 到晚上 10 点之间
            // 2. 筛选符合条件的对象
            List<LocalDialogBeans> dialogBeansList = new ArrayList<>();
            int totalPercent = 0;

            long now = calendar.getTimeInMillis();

            for (Map.Entry<String, LocalDialogBeans> entry : dialogMap.entrySet()) {
                LocalDialogBeans dialogBeans1 = entry.getValue();
                // 检查当前时间是否在有效期内
                if (dialogBeans1.getBegin() <= now && dialogBeans1.getEnd() >= now) {
                    int installDay = AppUtil.getInstallDay();

                    // 检查安装天数是否大于等于 afterInstallDays
                    if (installDay >= dialogBeans1.getAfterInstallDays()) {
                        // 检查显示次数是否小于预设的显示次数
                        if (dialogBeans1.getShowTimes() < dialogBeans1.getTimes()) {

                            // 检查是否已经超过显示间隔 spacingTime 小时
                            long lastShowTime = dialogBeans1.getLastShowTime();
                            // Example: with a spacing of 4 hours and a last show at time T, the
                            // entry qualifies once now is at least T + 14,400,000 ms.
                            if (lastShowTime + TimeUnit.HOURS.toMillis(dialogBeans1.getSpacingTime()) <= now) {
                                // The sum of the qualifying percents becomes the range of the
                                // random draw below.
                                totalPercent += dialogBeans1.getPercent();
                                dialogBeansList.add(dialogBeans1);
                            }
                        }
                    }
                }
            }

            // 3. 根据 percent 随机选择一个对象
            if (totalPercent > 0 && !dialogBeansList.isEmpty()) {
                // nextInt gives a value from 0 to totalPercent - 1, and the first entry whose
                // running sum exceeds it wins. With percents 30 and 70, draws 0 to 29 pick the
                // first and draws 30 to 99 pick the second. An entry with percent 0 never wins.
                int randomPercent = new Random().nextInt(totalPercent);
                int cumulativePercent = 0;

                for (LocalDialogBeans dialogBeans1 : dialogBeansList) {
                    cumulativePercent += dialogBeans1.getPercent();
                    if (randomPercent < cumulativePercent) {
                        dialogBeans = dialogBeans1;
                        return dialogBeans;
                    }
                }
            }
        }
        return dialogBeans;
    }

    // 标记记录显示情况
    public void markDialogShown(String id) {
        // An unknown id leaves the map unchanged, and the map is still saved.
        Map<String, LocalDialogBeans> dialogMap = loadDialogMap();
        LocalDialogBeans beans = dialogMap.get(id);
        if (beans != null) {
            beans.setLastShowTime(System.currentTimeMillis());
            beans.setShowTimes(beans.getShowTimes() + 1);
        }
        saveDialogMap(dialogMap);
    }

    // 加载对话框映射
    public Map<String, LocalDialogBeans> loadDialogMap() {
        // Returns an empty map when nothing is stored.
        Map<String, LocalDialogBeans> dialogBeansMap = new HashMap<>();
        String dataString = PrefsStore.getInstance().getString("key_dialog_message_source", null);
        if (!TextUtils.isEmpty(dataString)) {
            Type type = new TypeToken<Map<String, LocalDialogBeans>>(){}.getType();
            Map<String, LocalDialogBeans> tmp = gson.fromJson(dataString, type);
            dialogBeansMap.clear();
            dialogBeansMap.putAll(tmp);
        }
        return dialogBeansMap;
    }

    // 保存对话框映射
    public void saveDialogMap(Map<String, LocalDialogBeans> map) {
        // The whole map is written under one key and replaces the previous JSON.
        String dataString = gson.toJson(map);
        if (!TextUtils.isEmpty(dataString)) {
            PrefsStore.getInstance().putString("key_dialog_message_source", dataString);
        }
    }

    // 检查是否应该请求对话框
    public boolean shouldRequestDialog() {
        long lastTime = PrefsStore.getInstance().getLong("key_request_dialog_message_time", 0L);
        // A stored time of 0 means no fetch has been recorded yet.
        if (lastTime == 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // The gap must be strictly more than 8 hours.
        return currentTime - lastTime > TimeUnit.HOURS.toMillis(8);
    }

    // 保存对话框列表
    public void saveDialogList(List<DialogBeans> dataList) {
        try {
            // Entries missing from the new list are dropped when the map is cleared below, and
            // only ids present in both lists keep their counters.
            Map<String, LocalDialogBeans> map = loadDialogMap();
            List<LocalDialogBeans> locals = new ArrayList<>();
            for (DialogBeans item : dataList) {
                LocalDialogBeans tmp = new LocalDialogBeans();
                tmp.setNewsBean(item);

                LocalDialogBeans old = map.get(tmp.getId());
                if (old != null) {
                    tmp.setLastShowTime(old.getLastShowTime());
                    tmp.setShowTimes(old.getShowTimes());
                }
                locals.add(tmp);
            }
            map.clear();
            for (LocalDialogBeans beans : locals) {
                map.put(beans.getId(), beans);
            }
            saveDialogMap(map);
            // The fetch time is stored only when no exception occurred earlier in the block, so a
            // failed save leaves shouldRequestDialog still asking for a fetch.
            PrefsStore.getInstance().putLong("key_request_dialog_message_time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
