/*
 * Singleton that connects the push code to its host app. attachHost stores the host, subscribes to
 * the host's messaging topic, logs the token in debug builds, schedules an hourly job and
 * registers a receiver for two actions. schedulePeriodicWork needs a host already attached,
 * because it calls host.getApplication() directly. handleNotificationIntent runs in an activity
 * opened from a notification and reads two extras, which it uses to log the open and to start
 * either an in-app class or an external URI.
 */
package app.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.data.DialogRepository;
import app.data.Logger;
import app.strings.StringTable2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evtavia.fcm.receiver.PeriodicDialogReceiver;
import com.evtavia.fcm.services.PeriodicServices;
import com.evtavia.fcm.services.PeriodicWork;

import java.time.Duration;

public class PushManager {
    /**
     * One receiver per manager, registered in attachHost.
     */
    public PeriodicDialogReceiver receiver = new PeriodicDialogReceiver();
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public final static PushManager instance = new PushManager();;
    }
    public static PushManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Written by DialogDispatcher.onPeriodicWork on each tick.
     */
    public long lastUpdateTime;
    public PushHost host;
    /**
     * Logs whether the topic subscription succeeded, together with the topic. Exceptions from the
     * host are caught so the completion listener never throws.
     */
    private void onTopicSubscribed(Task<Void> task) {
        try {
            if (this.host != null) {
                if (task.isSuccessful()) {
                    this.host.saveLog(StringTable2.decodeString(-7807145740296L), host.getTopic(), StringTable2.decodeString(-7875865217032L));
                } else {
                    this.host.saveLog(StringTable2.decodeString(-7910224955400L), host.getTopic(), StringTable2.decodeString(-7978944432136L));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNotificationIntent(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Two extras drive the handling: the open type decides which log entry is written,
                // and the open target decides what is launched.
                String openType = bundle.getString(StringTable2.decodeString(-7003986855944L));
                String openTarget = bundle.getString(StringTable2.decodeString(-7055526463496L));

                // An open type that matches neither constant writes no log entry.
                if (!TextUtils.isEmpty(openType)) {
                    if (StringTable2.decodeString(-7072706332680L).equals(openType)) {
                        if (PushManager.getInstance().getHost() != null ) {
                            PushManager.getInstance().getHost().saveLog(StringTable2.decodeString(-7089886201864L), PushManager.getInstance().getHost().getTopic(), StringTable2.decodeString(-7137130842120L));
                        }
                    } else if (StringTable2.decodeString(-7162900645896L).equals(openType) && PushManager.getInstance().getHost() != null) {
                        PushManager.getInstance().getHost().saveLog(StringTable2.decodeString(-7192965416968L), StringTable2.decodeString(-7240210057224L),
                                StringTable2.decodeString(-7296044632072L));
                    }
                }

                //是否有指定打开的界面
                if (!TextUtils.isEmpty(openTarget)) {
                    //判断打开应用内页面
                    if (openTarget.startsWith(StringTable2.decodeString(-7321814435848L))) {
                        try {
                            String className = openTarget.substring(StringTable2.decodeString(-7364764108808L).length());
                            DialogRepository.startActivityByName(activity, className, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try { //打开外部页面
                            // Any other target is parsed as a URI and opened in a new task.
                            // Success and failure are each logged with the target, so a target
                            // nothing can handle ends in a failure log rather than a crash.
                            Intent otherIntent = new Intent(StringTable2.decodeString(-7407713781768L), Uri.parse(openTarget));
                            otherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(otherIntent);
                            if (PushManager.getInstance().getHost() != null) {
                                PushManager.getInstance().getHost().saveLog(StringTable2.decodeString(-7523677898760L), openTarget, StringTable2.decodeString(-7579512473608L));
                            }
                        } catch (Exception e) {
                            if (PushManager.getInstance().getHost() != null) {
                                PushManager.getInstance().getHost().saveLog(StringTable2.decodeString(-7613872211976L), openTarget, StringTable2.decodeString(-7669706786824L));
                            }
                        }
                    }
                }
            }
        }
    }

    public void schedulePeriodicWork() {
        // API 26 and later use WorkManager; older versions fall back to a repeating alarm that
        // starts PeriodicServices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8.0
            // Cancelling by tag first keeps repeated calls from stacking duplicate periodic
            // requests.
            WorkManager.getInstance(host.getApplication()).cancelAllWorkByTag(StringTable2.decodeString(-6866547902472L)); // 取消上一次的构建
            // 创建定时任务请求
            PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(
                    PeriodicWork.class, Duration.ofHours(1)) // 定时间隔时间
                    .addTag(StringTable2.decodeString(-6922382477320L))
                    .build();
            // 启动 WorkManager
            WorkManager.getInstance(host.getApplication()).enqueue(periodicWorkRequest);
        } else {
            AlarmManager alarmManager = (AlarmManager) host.getApplication().getSystemService(StringTable2.decodeString(-6978217052168L));
            // fixed request code so that cancel() matches the previously scheduled alarm
            PendingIntent pendingIntent = PendingIntent.getService(host.getApplication(), 0,
                    new Intent(host.getApplication(), PeriodicServices.class),
                    PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
            try {
                // A failed cancel is only printed, and the alarm is still set.
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first run is due now and repeats every 3,600,000 ms, which is one hour.
            // RTC_WAKEUP wakes the device when the alarm is due.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 3600 * 1000L, pendingIntent);
        }
    }


    public PushHost getHost() {
        return host;
    }

    public void attachHost(PushHost host) {
        // The host must be set before subscribeAndSchedule, which returns early when the host is
        // null.
        this.host = host;
        subscribeAndSchedule();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringTable2.decodeString(-6587375028232L));
        filter.addAction(StringTable2.decodeString(-6724813981704L));
        // From API 33, registering needs an explicit export flag. RECEIVER_NOT_EXPORTED keeps
        // other apps from sending broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.host.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.host.getApplication().registerReceiver(receiver, filter);
        }
    }

    public void subscribeAndSchedule() {
        if (this.host == null) {
            return;
        }
        // The subscription completes asynchronously, and its result is logged by
        // onTopicSubscribed.
        FirebaseMessaging.getInstance().subscribeToTopic(host.getTopic()).addOnCompleteListener(task -> {
            onTopicSubscribed(task);
        });
        // The token is fetched and logged only when the host reports a debug build.
        if (this.host.isDebug()) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                try {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        Logger.logError(StringTable2.decodeString(-7691181623304L) + token);
                    } else {
                        Logger.logError(StringTable2.decodeString(-7742721230856L));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // Scheduling runs at once and does not wait for the subscription or token results.
        schedulePeriodicWork();
    }
}
