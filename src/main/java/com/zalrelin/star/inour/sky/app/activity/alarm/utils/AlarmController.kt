/*
 * Schedules, rings and dismisses alarms through one shared controller instance. scheduleNextAlarm
 * reads the nearest alarm from DBUtils and arms an AlarmManager broadcast for
 * "action.start.alarm". When that fires, onAlarmTriggered looks up the current alarm, shows the
 * close dialog, starts the ringtone with a volume fade and posts an ongoing notification.
 * stopAlarm undoes this and schedules the next alarm. The pending broadcast, the ringing alarm,
 * the media player, the fade thread and the wake lock live on the singleton and are shared across
 * these calls. The companion also formats dates and times, following a stored 12/24-hour
 * preference.
 */
package com.zalrelin.star.inour.sky.app.activity.alarm.utils

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.text.TextUtils
import android.text.format.DateFormat
import android.widget.RemoteViews

import com.zalrelin.star.inour.sky.app.App
import com.zalrelin.star.inour.sky.app.R
import com.zalrelin.star.inour.sky.app.activity.alarm.AlarmActivity
import com.zalrelin.star.inour.sky.app.activity.alarm.AlarmCloseDialog
import com.zalrelin.star.inour.sky.app.activity.alarm.CloseClockEnterActivity
import com.zalrelin.star.inour.sky.app.greendao.Alarm
import com.zalrelin.star.inour.sky.app.greendao.utils.DBUtils
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager
import com.zalrelin.star.inour.sky.app.utils.AppPreferences

import bus.EventDispatcher
import event.AlarmStopEvent
import event.AlarmStoppedEvent
import manager.ActivityStack
import app.logging.LogReporter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AlarmController private constructor() {

    companion object {
        /**
         * Volatile, so the double-checked locking in getInstance never hands another thread a
         * partly built instance.
         */
        @Volatile
        private var instance: AlarmController? = null

        /**
         * 获取相应的控制器对象
         */
        @JvmStatic
        fun getInstance(): AlarmController {
            if (instance == null) {
                synchronized(AlarmController::class.java) {
                    // Checked again inside the lock so that two threads racing past the first
                    // check still create only one controller.
                    if (instance == null) {
                        instance = AlarmController()
                    }
                }
            }
            return instance!!
        }

        /**
         * 时间格式24小时
         */
        @JvmStatic
        fun is24HourFormat(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            // A stored 1 means 24-hour and 0 means 12-hour; the default -1, or any other value,
            // falls through to the system setting.
            val value = AppPreferences.getInstance().getInt("key_time_format", -1)
            if (value == 0 || value == 1) {
                return value == 1
            }
            return try {
                DateFormat.is24HourFormat(context)
            } catch (e: Exception) {
                true
            }
        }

        /**
         * 时间格式：Tue, Jun 2
         */
        @JvmStatic
        fun formatDate(alarm: Alarm): String {
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, alarm.year)
            // Alarm months are 1-based and Calendar months are 0-based, so a stored 6 becomes
            // Calendar.JUNE.
            cal.set(Calendar.MONTH, alarm.month - 1)
            cal.set(Calendar.DAY_OF_MONTH, alarm.day)
            cal.set(Calendar.HOUR_OF_DAY, alarm.hour)
            cal.set(Calendar.MINUTE, alarm.minute)
            // Locale.US keeps the day and month names in English whatever the device language is,
            // for example "Tue, Jun 2".
            return SimpleDateFormat("EEE, MMM d", Locale.US).format(cal.time)
        }

        @JvmStatic
        fun formatTimeFull(
            context: Context?,
            hour: Int,
            minute: Int,
            second: Int,
            showAmPm: Boolean
        ): String {
            val mode = is24HourFormat(context)
            // Passing -1 for hour, minute or second leaves that part out; each part that is kept
            // is zero-padded to two digits.
            return (if (hour != -1) {
                // In 12-hour mode (hour + 23) % 12 + 1 maps 0 to 12, 12 to 12 and 13 to 1, so
                // 13:05 shows as "01:05 PM" when showAmPm is set.
                val displayHour =
                    if (mode) hour else (hour + 23) % 12 + 1
                (if (displayHour >= 10) displayHour.toString() else "0$displayHour")
            } else "") +
                    (if (minute != -1) ":" + (if (minute >= 10) minute.toString() else "0$minute") else "") +
                    (if (second != -1) ":" + (if (second >= 10) second.toString() else "0$second") else "") +
                    (if (showAmPm && !mode) (if (hour >= 12) " PM" else " AM") else "")
        }


        /**
         * Same rules as formatTimeFull, but without a seconds part.
         */
        @JvmStatic
        fun formatTimeShort(
            context: Context?,
            hour: Int,
            minute: Int,
            showAmPm: Boolean
        ): String {
            val mode = is24HourFormat(context)
            return (if (hour != -1) {
                val displayHour =
                    if (mode) hour else (hour + 23) % 12 + 1
                (if (displayHour >= 10) displayHour.toString() else "0$displayHour")
            } else "") +
                    (if (minute != -1) ":" + (if (minute >= 10) minute.toString() else "0$minute") else "") +
                    (if (showAmPm && !mode) (if (hour >= 12) " PM" else " AM") else "")
        }
    }

    /**
     * One id is used both to post the alarm notification and to cancel it in stopAlarm, so only
     * one such notification exists at a time.
     */
    private val notificationId = 2

    private val channelId = "test"

    private val channelName = "NotificationChannel"

    private var notificationManager: NotificationManager? = null

    private var wakeLock: PowerManager.WakeLock? = null

    private var alarmManager: AlarmManager? = null

    /**
     * The broadcast most recently armed by scheduleNextAlarm, kept so it can be cancelled before
     * rescheduling or once the alarm rings.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * The alarm now ringing. While it is set, the notification button opens the close screen
     * instead of sending the stop broadcast.
     */
    private var alarm: Alarm? = null

    private var mediaPlayer: MediaPlayer? = null

    private var fadeThread: Thread? = null

    /**
     * Returns true for any context; only is24HourFormat consults the stored preference.
     */
    fun shouldUse24Hour(context: Context): Boolean {
        return true
    }

    /**
     * The player is reused: an existing one is reset, and if reset throws, a fresh one replaces
     * it. This is also how a player released by stopAlarm gets replaced.
     */
    fun playRingtone(ringTone: String, fade: Boolean) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            } else {
                mediaPlayer?.reset()
            }
        } catch (e: Exception) {
            try {
                mediaPlayer = MediaPlayer()
            } catch (e1: Exception) {
                e1.printStackTrace()
                return
            }
        }
        try {
            // An empty name or "Mute" returns after the reset, so the player is never prepared and
            // nothing plays.
            if (TextUtils.isEmpty(ringTone)) {
                return
            }
            if (ringTone == "Mute") {
                return
            }

            // "inner_1" and "inner_2" name bundled assets. If inner_2's asset fails, canon.mp3 is
            // used; if canon.mp3 fails, it is tried once more.
            if (ringTone == "inner_1") {
                //music
                try {
                    App.context.assets.openFd("ring/canon.mp3").use {
                        mediaPlayer?.setDataSource(it)
                    }
                } catch (e: Exception) {
                    App.context.assets.openFd("ring/canon.mp3").use {
                        mediaPlayer?.setDataSource(it)
                    }
                }

            } else if (ringTone == "inner_2") {
                //music
                try {
                    App.context.assets.openFd("ring/tap.ogg").use {
                        mediaPlayer?.setDataSource(it)
                    }
                } catch (e: Exception) {
                    App.context.assets.openFd("ring/canon.mp3").use {
                        mediaPlayer?.setDataSource(it)
                    }
                }

            } else {
                // Any other value is treated as a content or file URI. If it cannot be set,
                // playback falls back to the bundled canon.mp3.
                try {
                    mediaPlayer?.setDataSource(
                        App.context, Uri.parse(ringTone)
                    )
                } catch (e: Exception) {
                    App.context.assets.openFd("ring/canon.mp3").use {
                        mediaPlayer?.setDataSource(it)
                    }
                }
            }
            // Playback starts only in this callback, after prepareAsync finishes. It loops until
            // stopped, and the fade starts only when asked for.
            mediaPlayer?.setOnPreparedListener { mp ->
                mediaPlayer?.isLooping = true
                mediaPlayer?.start()
                if (fade) startVolumeFade()
            }
            // USAGE_ALARM routes the sound to the alarm stream. MediaPlayer requires the
            // attributes to be set before preparing.
            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            )
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置闹钟响铃时间，下一次设置的时间
     */
    fun scheduleNextAlarm(context: Context) {
        // The master switch defaults to -1, so nothing is scheduled until it has been stored as a
        // positive value.
        val switch = AppPreferences.getInstance().getInt("key_alarm_total_switch", -1)
        if (switch <= 0) {
            return
        }

        // The wake lock is created and acquired only on the first call and released once the
        // alarm is set; later calls reuse it.
        if (wakeLock == null) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock =
                pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "clock:AlarmService")
            wakeLock?.acquire()
        }

        if (alarmManager == null) {
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        try {
            // Cancelling the earlier broadcast first keeps only one alarm armed at a time.
            if (pendingIntent != null) {
                alarmManager?.cancel(pendingIntent!!)
                pendingIntent = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent("action.start.alarm")
        // A fixed request code with FLAG_UPDATE_CURRENT always gives the same PendingIntent
        // identity, so a later cancel matches it.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0x123, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val clock = DBUtils.findNowNearClock()
        val calNext = Calendar.getInstance()
        // With no alarm found, the trigger defaults to 23:59:59 plus one second, which is the
        // start of the next day.
        calNext.set(Calendar.HOUR_OF_DAY, 23)
        calNext.set(Calendar.MINUTE, 59)
        calNext.set(Calendar.SECOND, 59)
        var initTime: Long = calNext.timeInMillis + 1000
        // Int.MAX_VALUE marks "no alarm". clock.time is read as milliseconds since midnight.
        var time = if (clock != null) clock.time else Int.MAX_VALUE

        // For example, time 27,000,000 gives hour 27,000,000 / 3,600,000 = 7 and minute 450 % 60 =
        // 30, so the trigger is 07:30:00.
        val hour = time / 1000 / 60 / 60
        val minute = time / 1000 / 60 % 60
        if (time < Int.MAX_VALUE) {
            // calNext keeps today's date, so the trigger is today's occurrence of that time of
            // day.
            calNext.set(Calendar.HOUR_OF_DAY, hour)
            calNext.set(Calendar.MINUTE, minute)
            calNext.set(Calendar.SECOND, 0)
            initTime = calNext.timeInMillis
        }

        // RTC_WAKEUP wakes the device, and the 30-second window lets the system deliver the alarm
        // anywhere from initTime to 30 s later.
        alarmManager!!.setWindow(AlarmManager.RTC_WAKEUP, initTime, 30 * 1000, pendingIntent)
        this.pendingIntent = pendingIntent
        // The lock is released only if it is still held; the existing field is kept, so later
        // calls do not acquire it again.
        wakeLock?.let { if (it.isHeld) it.release() }
    }


    private var contentViews: RemoteViews? = null

    /**
     * 展示通知栏通知
     */
    fun showNotification(context: Context) {
        if (!NotificationHelper.canShow(context, 1)) {
            return
        }

        val remoteViews = RemoteViews(context.packageName, R.layout.U)

        // With no ringing alarm, the button sends "action.stop.alarm". Otherwise it opens
        // CloseClockEnterActivity with key_operation 1 and shows the alarm's note.
        if (alarm == null) {
            val intent = Intent("action.stop.alarm")
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0x3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            remoteViews.setOnClickPendingIntent(R.id.B, pendingIntent)
        } else {
            val intent = Intent(context, CloseClockEnterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key_operation", 1)
            val pendingIntent = PendingIntent.getActivity(
                context, 0x3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            remoteViews.setTextViewText(R.id.N1, alarm?.htmlNote)
            remoteViews.setOnClickPendingIntent(R.id.B, pendingIntent)
        }

        contentViews = remoteViews


        // Tapping the body opens AlarmActivity. It uses request code 2, apart from the button's
        // code 3, so the two intents do not replace each other.
        val intent = Intent(context, AlarmActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context, 0x2, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val importance = NotificationManager.IMPORTANCE_LOW

        // The channel is created on every call. Creating one whose id already exists does not
        // change its importance.
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.enableLights(true)

        notificationChannel.lightColor = Color.RED
        notificationChannel.setShowBadge(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        manager.createNotificationChannel(notificationChannel)

        val builder = Notification.Builder(context, channelId)

        builder.setContentIntent(pendingIntent)
            .setCustomContentView(remoteViews)
            .setShowWhen(false)
            .setSmallIcon(R.mipmap.s)
            .setColor(Color.parseColor("#171717"))
            .setOngoing(true)
            .build()

        val notification: Notification = builder.build()

        // These flags keep the user from swiping the notification away; it is removed only by the
        // cancel in stopAlarm.
        notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT

        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        LogReporter.flushLogs("s_starevent_show")

        // Posting again with the same id replaces any alarm notification already shown.
        notificationManager?.notify(notificationId, notification)
    }

    /**
     * 闹钟响铃：显示关闭对话框、播放铃声并展示通知；没有闹钟时发送重新设置的广播
     */
    fun onAlarmTriggered(context: Context) {
        val switch = AppPreferences.getInstance().getInt("key_alarm_total_switch", -1)
        if (switch <= 0) {
            return
        }

        // The pending broadcast is cancelled here but nothing is rescheduled. The next alarm is
        // armed by stopAlarm, or through "action.set.clock" when no alarm is found.
        val clock = DBUtils.findNowClock()
        try {
            if (pendingIntent != null) {
                alarmManager?.cancel(pendingIntent!!)
                pendingIntent = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (clock != null) {
            val activities = ActivityStack.getInstance().getActivities()
            // Any AlarmCloseDialog still open is finished before a new one is shown, so only one
            // stays on screen.
            if (ActivityStack.getInstance().onResume()) {
                activities?.forEach {
                    if (it is AlarmCloseDialog) {
                        it.finish()
                    }
                }

                AlarmCloseDialog.show(context, clock)
            }

            if (clock.hasRing) {
                playRingtone(clock.ringPath, true)
            }

            // The alarm is stored before showNotification so the notification takes the
            // close-screen branch and shows this alarm's note.
            alarm = clock
            showNotification(context)
        } else {
            context.sendBroadcast(Intent("action.set.clock"))
        }
    }

    /**
     * Interrupting an earlier fade makes its sleep throw, which ends it. The new fade raises the
     * volume from 0.1 to 1.0 in five steps, two seconds apart, about 8 s in all.
     */
    fun startVolumeFade() {
        try {
            fadeThread?.interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fadeThread = Thread {
            try {
                mediaPlayer?.setVolume(0.1f, 0.1f)
                Thread.sleep(2000)
                mediaPlayer?.setVolume(0.5f, 0.5f)
                Thread.sleep(2000)
                mediaPlayer?.setVolume(0.7f, 0.7f)
                Thread.sleep(2000)
                mediaPlayer?.setVolume(0.9f, 0.9f)
                Thread.sleep(2000)
                mediaPlayer?.setVolume(1.0f, 1.0f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        fadeThread!!.start()
    }

    fun getAlarm(): Alarm? {
        return alarm
    }

    /**
     * Order matters: listeners hear AlarmStopEvent first, then state is cleared and the
     * notification removed. Next comes rescheduling and AlarmStoppedEvent, and last the player is
     * released.
     */
    fun stopAlarm(context: Context, isBootView: Boolean) {
        EventDispatcher.getDefault().post(AlarmStopEvent())
        alarm?.apply {
            if (repeat == "") { //如果是重复闹钟，不取消
                // A one-shot alarm is switched off and saved, so the next nearest-alarm lookup no
                // longer picks it.
                setIsOpen(false)
                SQLiteManager.getInstance().daoSession.alarmDao.insertOrReplace(alarm)
            }
        }
        // Clearing the field before scheduleNextAlarm means that call skips its cancel step.
        pendingIntent = null
        alarm = null
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            notificationId
        )
        // Rescheduling happens only while the master switch is on; otherwise no alarm stays armed
        // after stopping.
        scheduleNextAlarm(context)
        EventDispatcher.getDefault().post(AlarmStoppedEvent())
        try {
            // The player is released but the field is kept; the next playRingtone finds reset
            // failing and creates a new player.
            mediaPlayer?.release()
            fadeThread?.interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
