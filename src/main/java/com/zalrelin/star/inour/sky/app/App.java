/*
 * Application class that, in one named process only, starts the app's SDKs, analytics, download
 * client, activity tracking, locale, install-referrer handling, cached data loads and topic
 * subscription, and registers a broadcast receiver. The nested AppEventReceiver is the main
 * runtime path: one broadcast action may resubscribe topics, and another runs a fixed chain of
 * background jobs. That chain covers news fetch, level-based push notifications, billing sync, a
 * remote-config user level, a promotion check, a stats upload and a festival notice. State is
 * shared through the static instance, handlers, pushMessage, lastCheckTime, lastUpdateTime and
 * PrefsStore. The instance must be set in onCreate before any static accessor that calls
 * getAppContext.
 */
package com.zalrelin.star.inour.sky.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.core.SdkContext;
import app.bootstrap.ActivityStack;
import app.bootstrap.AnalyticsAdapter;
import app.bootstrap.EnvironmentProvider;
import app.bootstrap.RouteConfigProvider;
import app.browser.host.BrowserManager;
import app.analytics.events.EventReporter;
import app.device.settings.BeanMapper;
import app.device.settings.CrashHandler;
import app.device.settings.DateUtil;
import app.device.settings.FestivalManager;
import app.bootstrap.NotificationHelper;
import app.device.settings.PrefsStore;
import app.device.settings.ServerConfigUpdater;
import app.util.SubscriptionStore;
import app.repository.ContentRepository;
import app.repository.SubscriptionRepository;
import app.repository.impl.ContentRepositoryImpl;
import app.repository.impl.SubscriptionRepositoryImpl;
import app.push.PushManager;
import app.strings.StringLookup;
import app.util.DeviceUtil;
import app.util.FestivalHelper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.StatConstants;
import com.common.statistics.utils.StatTools;
import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.adad.utils.StatManagerInitScriptImpl;
import com.zalrelin.star.inour.sky.app.beans.NotificationPushItem;
import com.zalrelin.star.inour.sky.app.beans.NotificationPushMessage;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.ConstellationDao;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.utils.NewsUtils;
import com.zalrelin.star.inour.sky.app.utils.TranslateUpdate;
import com.zalrelin.star.inour.sky.app.utils.VendingInstallReferrerReceiver;
import com.zalrelin.star.inour.sky.app.utils.billing.BackgroundBillingUtil;
import com.zalrelin.star.inour.sky.app.utils.cactus.CactusApplication;
import com.flurry.android.FlurryAgent;
import com.github.dranorix.beans.ResponseFestival;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtavia.fcm.services.PeriodicServices;
import com.evtavia.fcm.services.PeriodicWork;

import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.qtproject.qt5.android.bindings.QtApplication;

public class App extends QtApplication {
    static {
        // Runs once when the class loads, before any field initializer below and before
        // attachBaseContext or onCreate; the looked-up value is discarded.
        StringLookup.lookup(-3174503731473591874L);
    }

    /**
     * Gates the crash handler install in onCreate, Flurry's log output and the token logging in
     * subscribeTopics; it is not final, so it only takes effect if set before onCreate runs.
     */
    public static boolean debug = false;

    /**
     * Bound to the main looper regardless of which thread loads the class; postToUi posts through
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Started in the static block below as soon as the class loads, so its looper exists before
     * any instance code runs.
     */
    public static final HandlerThread workerThread = new HandlerThread(StringLookup.lookup(-3174503847437708866L));

    static {
        workerThread.start();
        new Handler(workerThread.getLooper());
        new AtomicBoolean(false);
    }

    /**
     * Holds the keep-alive helper that initCactus starts; it is created with the App object,
     * before attachBaseContext.
     */
    public CactusApplication cactusApplication = new CactusApplication();


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached so that classes in secondary dex
        // files can load before onCreate and the static initializers of other classes run.
        MultiDex.install(this);
    }

    public void initCactus() {
        cactusApplication.startKeepAlive(this);
    }

    /**
     * Starts keep-alive only when it is not already running and UserManager reports a pro user;
     * otherwise nothing happens.
     */
    public void initCactusIfPro() {
        if (!CactusApplication.Companion.isKeepAliveStarted(this)) {
            if (UserManager.getInstance().isProUser()) {
                initCactus();
            }
        }
    }

    /**
     * Guards registerReceiver and unregisterReceiver so that the receiver is registered at most
     * once and unregistered only when registered.
     */
    public AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    public AppEventReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned first: getProcessName(getAppContext()) on the next lines and every
        // static accessor dereference instance and would throw a NullPointerException before this.
        instance = this;
        if (debug) {
            CrashHandler.getInstance().init(getApplicationContext());
        }
        String processName = getProcessName(getAppContext());
        // Everything below runs only in the process whose name equals the looked-up value; in any
        // other process onCreate only sets instance and the optional crash handler. getProcessName
        // returns its fallback string when lookup fails.
        if (StringLookup.lookup(-3174500901090143810L).equals(processName)) {
            SdkContext.getInstance().init(new EnvironmentProvider());
            BrowserManager.getInstance().init(new RouteConfigProvider());
            StatManager.getInstance().init(new StatManagerInitScriptImpl());
            PushManager.getInstance().attachHost(new AnalyticsAdapter());
            registerReceiver(getApplicationContext());
            // Any failure while building Flurry is caught so that the remaining startup steps
            // still run.
            try {
                String flurryKey = StringLookup.lookup(-3174501017054260802L);
                new FlurryAgent.Builder()
                        .withLogEnabled(debug)
                        .withCaptureUncaughtExceptions(true)
                        .withIncludeBackgroundSessionsInMetrics(true)
                        .withLogLevel(Log.VERBOSE)
                        .build(this, flurryKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.this);
            long firstRunTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174501107248574018L), 0);
            // Sets the stats due time to one hour from now when the stored first-run time is 0 or
            // under 60 seconds old. Example: stored 10:00:00, now 10:00:30, so 30,000 ms < 60,000
            // ms and the due time becomes 11:00:30. uploadStats compares against this due time, so
            // the first upload waits an hour.
            if (preferences != null && (firstRunTime == 0 || System.currentTimeMillis() - firstRunTime < 60 * 1000)) {
                preferences.edit()
                        .putLong(StatConstants.TARGET_TIME_8_HOUR, System.currentTimeMillis() + 60 * 60 * 1000)
                        .commit();
            }
            try {
                // The tracker feeds ActivityStack, which checkPromotion consults to decide whether
                // any activity is present.
                registerActivityLifecycleCallbacks(new ActivityTracker());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                updateLocale();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Throttled internally to once per 30 seconds through lastUpdateTime.
            refreshData();
            try {
                String referrer = PrefsStore.getInstance().getString(StringLookup.lookup(-3174501253277462082L), null);
                // The referrer query repeats on every launch of this process for as long as the
                // stored string stays empty.
                if (TextUtils.isEmpty(referrer)) {
                    InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(App.this).build();
                    referrerClient.startConnection(new InstallReferrerStateListener() {
                        @Override
                        public void onInstallReferrerSetupFinished(int responseCode) {
                            // Only an OK response is read; every other code falls through, and the
                            // connection is ended after the switch in all cases.
                            switch (responseCode) {
                                case InstallReferrerClient.InstallReferrerResponse.OK:
                                    try {
                                        ReferrerDetails response = referrerClient.getInstallReferrer();
                                        String referrerUrl = response.getInstallReferrer();
                                        response.getReferrerClickTimestampSeconds();
                                        response.getInstallBeginTimestampSeconds();

                                        VendingInstallReferrerReceiver vendingInstallReferrerReceiver = new VendingInstallReferrerReceiver();
                                        // Wraps the referrer URL in an Intent so processReferrer
                                        // can take it in the same form as a broadcast; the third
                                        // argument is passed as false.
                                        Intent installReferrerIntent = new Intent(StringLookup.lookup(-3174500441528643138L));
                                        installReferrerIntent.putExtra(StringLookup.lookup(-3174500600442433090L), referrerUrl);
                                        vendingInstallReferrerReceiver.processReferrer(App.this, installReferrerIntent, false);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }

                            referrerClient.endConnection();
                        }

                        @Override
                        public void onInstallReferrerServiceDisconnected() {
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long firstTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174501309112036930L), 0);

            // Records the first-launch time once; later launches find a non-zero value and leave
            // it unchanged.
            if (firstTime == 0) {
                PrefsStore.getInstance().putLong(StringLookup.lookup(-3174501455140924994L), System.currentTimeMillis());
            }

            try {
                // Billing sync failures are caught so that the downloader setup below still runs.
                BackgroundBillingUtil.syncSubscribeMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The downloader is configured during onCreate with 15-second connect and read
            // timeouts; the settings apply only after commit.
            DownloadMgrInitialParams.InitCustomMaker clientHandle = FileDownloader.setupOnApplicationOnCreate(App.this);
            FileDownloadUrlConnection.Configuration requestSettings = new FileDownloadUrlConnection.Configuration();
            requestSettings.connectTimeout(15 * 1000);
            requestSettings.readTimeout(15 * 1000);
            FileDownloadUrlConnection.Creator settingsHolder = new FileDownloadUrlConnection.Creator(requestSettings);
            clientHandle.connectionCreator(settingsHolder);
            clientHandle.commit();
            ContentRepository repository = new ContentRepositoryImpl();
            // Both subscriptions discard the emitted items and only print errors, so these calls
            // just trigger the repository loads at startup.
            repository.getSections().subscribe(sections -> {}, Throwable::printStackTrace);
            repository.getBanners().subscribe(banners -> {}, Throwable::printStackTrace);
            // Runs at most once per 7 days; on a first run the stored value is 0, so it always
            // fires. The timestamp is saved before the posted load runs, so a load that fails is
            // not retried until 7 days later.
            if (System.currentTimeMillis() - PrefsStore.getInstance().getLong(StringLookup.lookup(-3174501601169813058L), 0) > TimeUnit.DAYS.toMillis(7)) {
                PrefsStore.getInstance().putLong(StringLookup.lookup(-3174501699954060866L), System.currentTimeMillis());
                // Posted to the static handler instead of running inline, so the asset parse and
                // database writes happen after onCreate returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        initConstellations(App.this);
                    }
                });
            }
            initCactusIfPro();
            try {
                boolean shouldUpload = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174501798738308674L), false);
                // A one-shot flag: after a forced upload it is reset to false, so the next launch
                // skips this unless it is set again.
                if (shouldUpload) {
                    StatTools.uploadData8Hours(App.this);
                    PrefsStore.getInstance().putBoolean(StringLookup.lookup(-3174501871752752706L), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // subscribeTopics also calls schedulePeriodicWork, so each start of this process
            // resets the periodic job.
            subscribeTopics();
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated environments, so the receiver is
        // normally released only with the process.
        unregisterReceiver(getApplicationContext());
    }

    /**
     * Creates the receiver lazily and registers it with the filter from createActionFilter; the
     * flag is set only after the register call returns.
     */
    public final void registerReceiver(Context context) {
        if (!receiverRegistered.get()) {
            if (receiver == null) {
                receiver = new AppEventReceiver();
            }
            // From Android 14 (target 34) a receiver of app broadcasts must say whether it is exported; this one
            // takes only the system's and this app's own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, createActionFilter(), Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(receiver, createActionFilter());
            receiverRegistered.set(true);
        }
    }

    /**
     * Clears the flag even when no receiver object exists, so a later registerReceiver call can
     * register again.
     */
    public final void unregisterReceiver(Context context) {
        if (receiverRegistered.get()) {
            AppEventReceiver registeredReceiver = receiver;
            if (registeredReceiver != null) {
                context.unregisterReceiver(registeredReceiver);
            }
            receiverRegistered.set(false);
        }
    }

    /**
     * Builds a filter of five looked-up actions; onReceive acts on only two action values and
     * ignores the rest.
     */
    public IntentFilter createActionFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.lookup(-3174502739336146498L));
        filter.addAction(StringLookup.lookup(-3174502881070067266L));
        filter.addAction(StringLookup.lookup(-3174503018509020738L));
        filter.addAction(StringLookup.lookup(-3174503168832876098L));
        filter.addAction(StringLookup.lookup(-3174503327746666050L));
        return filter;
    }

    /**
     * Mirrors each activity's lifecycle into ActivityStack: created and destroyed pair with
     * addActivity and removeActivity, started and stopped with addStopped and removeStopped,
     * resumed and paused with addPending and removePending.
     */
    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityStack.getInstance().addActivity(activity);

        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityStack.getInstance().addStopped(activity);

        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityStack.getInstance().addPending(activity);

        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityStack.getInstance().removePending(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityStack.getInstance().removeStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.getInstance().removeActivity(activity);
        }
    }

    /**
     * Handles the broadcasts registered in registerReceiver; its helpers share PrefsStore
     * timestamps and the static pushMessage.
     */
    public static class AppEventReceiver extends BroadcastReceiver {

        /**
         * Picks the item list for user level 1, 2 or 3; any other level, or a null pushMessage,
         * sends nothing. An item qualifies when now is past its stored last-show time, inside
         * [beginDate, endDate) and inside the daily window [beginTime, endTime). Because the
         * window uses beginTime <= totalMS < endTime, a window that crosses midnight never
         * matches.
         */
        public static void sendPushNotification() {
            if (pushMessage == null) return;
            List<NotificationPushItem> list = null;
            if (App.getApp().getUserLevel() == 1) {
                list = pushMessage.level1;
            } else if (App.getApp().getUserLevel() == 2) {
                list = pushMessage.level2;
            } else if (App.getApp().getUserLevel() == 3) {
                list = pushMessage.level3;
            }
            if (list == null) return;
            Calendar calendar = Calendar.getInstance();
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int milliSecond = calendar.get(Calendar.MILLISECOND);
            // Milliseconds since local midnight. Example: 14:30:05.250 gives 50,400,000 +
            // 1,800,000 + 5,000 + 250 = 52,205,250.
            long totalMS = TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minute) + TimeUnit.SECONDS.toMillis(second) + milliSecond;
            long currentTime = System.currentTimeMillis();
            List<NotificationPushItem> items = new ArrayList<>();
            for (NotificationPushItem item : list) {
                // Items with a non-zero spacingDay are collected for one random pick after the
                // loop. The first qualifying item with spacingDay 0 is shown at once and stops the
                // loop. If earlier spaced items were already collected, a second notification
                // still follows.
                if (item.spacingDay != 0) {
                    long lastShowTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174477386144198210L), 0);
                    if (System.currentTimeMillis() < lastShowTime) continue;
                    if (item.beginDate > currentTime) continue;
                    if (item.endDate <= currentTime) continue;
                    if (item.beginTime > totalMS) continue;
                    if (item.endTime <= totalMS) continue;
                    items.add(item);
                } else {
                    long lastShowTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174477218640473666L), 0);
                    if (System.currentTimeMillis() < lastShowTime) continue;
                    if (item.beginDate > currentTime) continue;
                    if (item.endDate <= currentTime) continue;
                    if (item.beginTime > totalMS) continue;
                    if (item.endTime <= totalMS) continue;
                    NotificationHelper notificationHelper = new NotificationHelper(App.getAppContext());
                    notificationHelper.showNotification(App.getAppContext(), item, true);
                    break;
                }
            }
            if (!items.isEmpty()) {
                Random random = new Random();
                NotificationPushItem item = items.get(random.nextInt(items.size()));
                NotificationHelper notificationHelper = new NotificationHelper(App.getAppContext());
                notificationHelper.showNotification(App.getAppContext(), item, false);
            }
        }

        /**
         * Returns true only when the feature is on (defaulting to the pro-user state), at least
         * freq hours (default 3) have passed since the last show, and NewsUtils.hasNoShowAd is
         * true. When the quiet-time filter is on (default), the local time must also fall outside
         * the window, which defaults to 22:00 to 08:00.
         */
        public static boolean shouldShowAd(Context context) {
            boolean reportAdEnabled = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174475977394925122L), UserManager.getInstance().isProUser());
            boolean remoteFilterEnabled = PrefsStore.getInstance().getBoolean(StringLookup.lookup(-3174476067589238338L), true);
            long beginTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174476153488584258L), 22 * 60 * 60 * 1000);
            long endTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174476243682897474L), 8 * 60 * 60 * 1000);
            long freq = PrefsStore.getInstance().getInt(StringLookup.lookup(-3174476325287276098L), 3);
            long lastShowTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174476415481589314L), 0);
            if (reportAdEnabled) {
                long intervalTime = lastShowTime + TimeUnit.HOURS.toMillis(freq);
                long currentTime = System.currentTimeMillis();
                if (currentTime >= intervalTime) {
                    boolean hasNoShowAd = NewsUtils.hasNoShowAd();
                    if (hasNoShowAd) {
                        if (remoteFilterEnabled) {
                            // Adds the raw time-zone offset (no daylight saving) and takes the
                            // result modulo one day to get local milliseconds since midnight.
                            long currentTimeMS = currentTime + TimeZone.getDefault().getRawOffset();
                            currentTimeMS = currentTimeMS % (24 * 60 * 60 * 1000);
                            // A non-wrapping window blocks [begin, end). Otherwise the window
                            // wraps midnight. Example with defaults: begin 79,200,000 and end
                            // 28,800,000; 23:00 is 82,800,000, which is at or past begin, so the
                            // result is false. Noon is 43,200,000, in neither part, so the result
                            // is true.
                            if (beginTime < endTime) {
                                return !(currentTimeMS >= beginTime && currentTimeMS < endTime);
                            } else {
                                return !(currentTimeMS >= beginTime || currentTimeMS < endTime);
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
            return false;
        }


        public final void showFestival() {
            boolean isPremium = App.isPremiumPlan();
            if (isPremium) return;
            long lastFestivalShowTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174476729014201922L), 0);
            long today = DateUtil.getToday();
            // A festival is shown at most once per value of DateUtil.getToday, and never on the
            // premium plan.
            if (lastFestivalShowTime == today) return;
            ResponseFestival festival = FestivalHelper.getCurrentFestival();
            // When there is no current festival, the stored day is left unchanged, so later
            // broadcasts on the same day try again.
            if (festival == null) return;
            EventReporter.reportEventWithTwoPairs(StringLookup.lookup(-3174476862158188098L),
                    StringLookup.lookup(-3174476926582697538L),
                    StringLookup.lookup(-3174476965237403202L) + festival.getFestivalName(),
                    StringLookup.lookup(-3174476999597141570L),
                    StringLookup.lookup(-3174477051136749122L));
            NotificationHelper promotionNotifier = new NotificationHelper(App.getAppContext());
            promotionNotifier.showFestivalNotification(festival);
            // Saved only after the event is reported and the notification shown, so an exception
            // in either leaves the day unmarked.
            PrefsStore.getInstance().putLong(StringLookup.lookup(-3174477085496487490L), DateUtil.getToday());
        }

        /**
         * Despite the name, the stored value is the next due time written by setLastStatTime or
         * onCreate, not the time of the last upload; it returns 0 when nothing is stored.
         */
        public final long getLastStatTime() {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
            if (preferences != null) {
                return preferences.getLong(StatConstants.TARGET_TIME_8_HOUR, 0);
            }
            return 0;
        }

        public final void setLastStatTime(long lastStatTime) {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
            if (preferences != null) {
                // Stores lastStatTime + TIME_8_HOUR, the moment the next upload becomes due;
                // commit writes it synchronously before uploadStats returns.
                preferences.edit().putLong(StatConstants.TARGET_TIME_8_HOUR, lastStatTime + StatConstants.TIME_8_HOUR).commit();
            }
        }

        /**
         * Shows the news notification only when shouldShowAd passes and ActivityStack reports
         * neither all activities nor a top activity. The time spacing comes from the frequency
         * check inside shouldShowAd.
         */
        public final void checkPromotion() {
            boolean shouldShowAd = shouldShowAd(App.getAppContext());
            if (!shouldShowAd) return;
            boolean hasAllActivity = ActivityStack.getInstance().hasAllActivities();
            if (hasAllActivity) return;
            boolean hasTopActivity = ActivityStack.getInstance().hasTopActivity();
            if (hasTopActivity) return;
            long lastNewsShowTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174476527150739010L), 0);
            int freq = PrefsStore.getInstance().getInt(StringLookup.lookup(-3174476638819888706L), 3);
            lastNewsShowTime = lastNewsShowTime + TimeUnit.HOURS.toMillis(freq);
            long diff = System.currentTimeMillis() - lastNewsShowTime;
            NotificationHelper promotionNotifier = new NotificationHelper(App.getAppContext());
            promotionNotifier.showNewsNotification();
        }

        /**
         * Subscribing starts both repository loads with the argument true; the observers ignore
         * items, errors and completion. Only exceptions thrown synchronously during subscribe
         * reach the catch.
         */
        public void fetchNews() {
            try {
                SubscriptionRepository subscriptionRepository = new SubscriptionRepositoryImpl();
                subscriptionRepository.getNews(true).subscribe(new Observer<List<NewsBeans>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<NewsBeans> newsBeans) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                subscriptionRepository.getEvents(true).subscribe(new Observer<List<NewsBeans>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<NewsBeans> eventBeans) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Uploads once the stored due time has passed, then moves it to now + TIME_8_HOUR.
         * Example: due 10:00 and a broadcast at 10:05 means an upload, and the next due time is
         * 10:05 plus that span.
         */
        public final void uploadStats() {
            long currentTime = System.currentTimeMillis();
            long lastStatTime = getLastStatTime();
            if (lastStatTime < currentTime) {
                StatTools.uploadData8Hours(App.getAppContext());
                setLastStatTime(currentTime);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                long currentTime;
                // lastCheckTime is a static field that starts at 0, so the first such broadcast in
                // a process always resubscribes topics.
                if (action.equals(StringLookup.lookup(-3174474787688984130L))) {
                    currentTime = System.currentTimeMillis();
                    if (currentTime - lastCheckTime > 24 * 60 * 60 * 1000) {
                        App.getInstance().subscribeTopics();
                    }
                } else if (action.equals(StringLookup.lookup(-3174474929422904898L))) {
                    fetchNews();
                    sendPushNotification();
                    try {
                        BackgroundBillingUtil.syncSubscribeMessages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long lastInitBillingTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174475539308260930L), 0);
                    // Billing setup runs at most once per 24 hours; the timestamp is saved right
                    // after setup starts, not after it succeeds.
                    if (System.currentTimeMillis() - lastInitBillingTime > 24 * 60 * 60 * 1000) {
                        BackgroundBillingUtil billingUtil = new BackgroundBillingUtil();
                        billingUtil.initBillingProcessor(context);
                        PrefsStore.getInstance().putLong(StringLookup.lookup(-3174475633797541442L), System.currentTimeMillis());
                    }

                    long lastPushFetchTime = PrefsStore.getInstance().getLong(StringLookup.lookup(-3174475728286821954L), 0);
                    // Refreshes the user level at most every 8 hours. The timestamp is saved as
                    // soon as the fetch starts, so a failed fetch also waits 8 hours.
                    if (System.currentTimeMillis() - lastPushFetchTime > TimeUnit.HOURS.toMillis(8)) {
                        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
                        config.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@io.reactivex.rxjava3.annotations.NonNull Task<Void> task) {
                                // Activation completes asynchronously, so sendPushNotification in
                                // this same broadcast still sees the previous level. The flags are
                                // checked in priority order 1, 2, 3; if none is true, the level is
                                // left unchanged.
                                config.activate().addOnCompleteListener(activated -> {
                                boolean hadOneMonthPremiumPlan = config.getBoolean(StringLookup.lookup(-3174477566532824642L));
                                boolean hadMergePremiumPlan = config.getBoolean(StringLookup.lookup(-3174477622367399490L));
                                boolean hadStandardPlan = config.getBoolean(StringLookup.lookup(-3174477669612039746L));
                                if (hadOneMonthPremiumPlan) {
                                    App.getApp().setUserLevel(1);
                                } else if (hadMergePremiumPlan) {
                                    App.getApp().setUserLevel(2);
                                } else if (hadStandardPlan) {
                                    App.getApp().setUserLevel(3);
                                }
                                });
                            }
                        });
                        PrefsStore.getInstance().putLong(StringLookup.lookup(-3174475852840873538L), System.currentTimeMillis());
                    }
                    checkPromotion();
                    uploadStats();
                    showFestival();
                }
            }
        }

    }

    public int getUserLevel() {
        // Defaults to 0 when unset; sendPushNotification treats only 1, 2 and 3 as valid levels.
        return PrefsStore.getInstance().getInt(StringLookup.lookup(-3174503490955423298L), 0);
    }

    public void setUserLevel(int level) {
        PrefsStore.getInstance().putInt(StringLookup.lookup(-3174503589739671106L), level);
    }

    public final void loadConstellations() {
        // Reads the whole asset in 1 KB chunks, decodes it as UTF-8 and parses it with Gson into a
        // list. For each item it looks up the stored row by name and writes the merge of both with
        // insertOrReplace. Only IOException is caught, so parse or database errors reach the
        // caller.
        try (InputStream is = getAssets().open(StringLookup.lookup(-3174502116565888578L))) {
            int length = -1;
            byte[] buf = new byte[1024];
            StringBuffer buffer = new StringBuffer();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((length = is.read(buf)) != -1) {
                bytes.write(buf, 0, length);
            }
            buffer.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Gson gson = new Gson();
            List<Constellation> constellations = gson.fromJson(buffer.toString(), new TypeToken<List<Constellation>>() {
            }.getType());


            for (Constellation constellation : constellations) {
                QueryBuilder<Constellation> queryBuilder = SQLiteManager.getInstance().getConstellationDao().queryBuilder();
                queryBuilder.where(ConstellationDao.Properties.Name.eq(constellation.getName()));
                // unique() returns null when no row has this name; mergeConstellation receives
                // that null for new entries.
                Constellation unique = queryBuilder.unique();
                SQLiteManager.getInstance().getConstellationDao().insertOrReplace(BeanMapper.mergeConstellation(constellation, unique));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void updateLocale() {
        String previewLocale = PrefsStore.getInstance().getString(StringLookup.lookup(-3174502198170267202L), StringLookup.lookup(-3174502309839416898L));
        // With no stored language, the device locale's language is saved and applied. The Taiwan
        // locale is used when the country contains either looked-up value.
        if (TextUtils.isEmpty(previewLocale)) {
            Locale locale = DeviceUtil.getLocale();
            PrefsStore.getInstance().putString(StringLookup.lookup(-3174502314134384194L), locale.getLanguage());
            Configuration config = getResources().getConfiguration();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (locale.getCountry().contains(StringLookup.lookup(-3174502425803533890L)) || locale.getCountry().contains(StringLookup.lookup(-3174502438688435778L))) {
                config.locale = Locale.TAIWAN;
            } else {
                config.locale = locale;
            }
            getResources().updateConfiguration(config, dm);
        } else {
            // With a stored language, a Locale is built from that language string alone, and the
            // Taiwan locale is used when the stored string contains the looked-up value.
            Locale locale = new Locale(PrefsStore.getInstance().getString(StringLookup.lookup(-3174502451573337666L), StringLookup.lookup(-3174502563242487362L)));
            Configuration config = getResources().getConfiguration();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (PrefsStore.getInstance().getString(StringLookup.lookup(-3174502567537454658L), StringLookup.lookup(-3174502679206604354L)).contains(StringLookup.lookup(-3174502683501571650L))) {
                config.locale = Locale.TAIWAN;
            } else {
                config.locale = locale;
            }
            getResources().updateConfiguration(config, dm);
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. It returns the
     * looked-up fallback when the list is null, nothing matches or any exception is thrown.
     */
    public static String getProcessName(Context context) {

        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringLookup.lookup(-3174502696386473538L));
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList;
            runningAppProcessInfoList = activityManager.getRunningAppProcesses();

            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return StringLookup.lookup(-3174502735041179202L);

    }

    /**
     * The no-argument constructor binds to the looper of the thread that loads this class; post
     * and postDelayed run their work there.
     */
    public static Handler handler = new Handler();

    /**
     * Starts at -1 so that the first refreshData call passes the 30-second throttle: -1 + 30,000
     * is below any current time.
     */
    public static long lastUpdateTime = -1;

    //Static fields
    public static App instance;

    /**
     * Read by sendPushNotification; while it is null, no level-based notification is sent.
     */
    public static NotificationPushMessage pushMessage;

    public static long lastCheckTime;

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static App _this() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getAppContext() {
        // Throws a NullPointerException if called before onCreate has assigned instance;
        // getContext and every accessor built on it share this precondition.
        return instance.getApplicationContext();
    }

    public static boolean isPremiumPlan() {
        // Only a subscription status of exactly 3 counts as premium; showFestival skips everything
        // in that case.
        return SubscriptionStore.getInstance().getSubStatus() == 3L;
    }

    public static void initConstellations(App app) {
        app.loadConstellations();
    }

    public static void refreshData() {
        try {
            long currentTime = System.currentTimeMillis();
            long interval = 30 * 1000;
            // Throttle: with lastUpdateTime 1,000,000 and now 1,020,000, 1,030,000 > now, so the
            // call returns. lastUpdateTime changes only when a posted job runs, so calls that post
            // nothing do not reset the throttle.
            if (lastUpdateTime + interval > currentTime) return;
            boolean hasFestival = FestivalManager.getInstance().shouldShowFestival();
            if (hasFestival) {
                App.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FestivalManager.getInstance().refresh(getAppContext());
                        setLastUpdateTime(System.currentTimeMillis());
                    }
                }, 0);
            }
            // When a config check is due, the method returns before loading the cached translation
            // config; errors from that load are swallowed without logging.
            if (ServerConfigUpdater.getInstance().isUpdateDue()) {
                App.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServerConfigUpdater.getInstance().checkAppInfo(getAppContext());
                        setLastUpdateTime(System.currentTimeMillis());
                    }
                }, 0);
                return;
            }
            try {
                TranslateUpdate.getInstance(getAppContext()).loadCachedConfig();
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long setLastUpdateTime(long lastUpdateTime) {
        App.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMS) {
        // removeCallbacks drops only earlier posts of the same Runnable object; a new anonymous
        // Runnable on each call is not affected.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayMS);
    }

    public static void postToUi(Runnable run) {
        postTo(mainHandler, run);
    }

    public static void postTo(Handler handler, Runnable run) {
        handler.post(run);
    }


    /**
     * On API 26 and above, WorkManager work carrying the looked-up tag is cancelled and a new
     * hourly request is enqueued. Below that, an hourly RTC_WAKEUP alarm for PeriodicServices is
     * set starting now.
     */
    public void schedulePeriodicWork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WorkManager.getInstance(this).cancelAllWorkByTag(StringLookup.lookup(-3174501979126935106L));
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PeriodicWork.class, Duration.ofMillis(60 * 60 * 1000))
                    .addTag(StringLookup.lookup(-3174502034961509954L)).build();
            WorkManager.getInstance(this).enqueue(request);
        } else {
            AlarmManager manager = (AlarmManager) getSystemService(StringLookup.lookup(-3174502090796084802L));

            PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, PeriodicServices.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // Cancelling with an equal PendingIntent (same request code 0 and intent) removes
                // any earlier alarm before the new one is set.
                manager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
    }

    /**
     * The subscription result only reports a success or failure event. Because the listener runs
     * asynchronously, schedulePeriodicWork at the end runs regardless of the outcome. In debug
     * builds the messaging token is also logged.
     */
    public void subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic(StringLookup.lookup(-3174501944767196738L))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        try {
                            if (task.isSuccessful()) {
                                EventReporter.reportEventWithPair(StringLookup.lookup(-3174500639097138754L),
                                        StringLookup.lookup(-3174500707816615490L),
                                        StringLookup.lookup(-3174500742176353858L));
                            } else {
                                EventReporter.reportEventWithPair(StringLookup.lookup(-3174500776536092226L),
                                        StringLookup.lookup(-3174500845255568962L),
                                        StringLookup.lookup(-3174500879615307330L));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (App.debug) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            try {
                                if (task.isSuccessful()) {
                                    Log.e(StringLookup.lookup(-3174503954811891266L),
                                            StringLookup.lookup(-3174503980581695042L) + task.getResult());
                                } else {
                                    Log.e(StringLookup.lookup(-3174504032121302594L),
                                            StringLookup.lookup(-3174504057891106370L));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        schedulePeriodicWork();
    }


}
