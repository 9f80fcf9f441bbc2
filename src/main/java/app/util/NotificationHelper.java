/*
 * Posts a notification built from a ResponseFestival. The constructor reads the channel id,
 * channel name and notification id from the host callback, and on Android 8 and later registers a
 * low-importance channel. showNotification attaches a PendingIntent to NotificationEnterActivity
 * carrying the festival. For a festival it loads the picture with Glide and posts only once a
 * bitmap is ready.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.browser.host.BrowserManager;

import app.strings.LongFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.github.dranorix.activity.NotificationEnterActivity;
import com.github.dranorix.beans.ResponseFestival;

/***
 * 通知
 */
public class NotificationHelper {

    /**
     * Holds the context passed in for the helper's lifetime. It is used for channel creation, the
     * PendingIntent and Glide.
     */
    public Context context;
    public final String channelId;
    public final String channelName;
    public final int notificationId;

    public NotificationHelper(Context context) {
        this.context = context;
        channelId = BrowserManager.getInstance().getCallback().getChannelId();
        channelName = BrowserManager.getInstance().getCallback().getChannelName();
        notificationId = BrowserManager.getInstance().getCallback().getNotificationId();
        // Channels exist only from API 26. Below that, the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建并设置渠道
            createChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(String channelId, String channelName, int importance) {
        // Creating a channel with an id that already exists does not add a second channel. The
        // system keeps the existing one, so each new helper can call this safely.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(LongFormatter.toText(7137354447923217456L));
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 弹出通知
     */
    public void showNotification(@NonNull final ResponseFestival festival) {
        final NotificationManager manager = (NotificationManager) context
            .getSystemService(LongFormatter.toText(7137354336254067760L));

        Intent intent = new Intent(context, NotificationEnterActivity.class);
        intent.putExtra(LongFormatter.toText(7137354280419492912L), 0x100);
        intent.putExtra(LongFormatter.toText(7137354241764787248L), festival);
        PendingIntent
            pendingIntent = PendingIntent
            .getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setWhen(System.currentTimeMillis()) // 通知产生的时间，显示在在通知详情里
            .setSmallIcon(BrowserManager.getInstance().getCallback().getAppIcon())
            .setLargeIcon(BitmapFactory
                .decodeResource(BrowserManager.getInstance().getHost().getContext().getResources(),
                    BrowserManager.getInstance().getCallback().getAppIcon()))
            .setAutoCancel(true) // 点击后自动取消
            .setContentIntent(pendingIntent)
            .setDefaults(8); // 设置通知的默认值
        if (festival != null) {
            // Glide loads asynchronously, which is why builder and manager are final and captured
            // by the callback. If the picture fails, the error request loads a ColorDrawable of a
            // formatted color. Color.parseColor throws IllegalArgumentException on a malformed
            // color string.
            RequestBuilder<Bitmap> bitmapGlideRequest = Glide.with(context).asBitmap();
            bitmapGlideRequest.load(festival.getFestivalNoticePic());
            bitmapGlideRequest.error(Glide.with(context).asBitmap().load(
                new ColorDrawable(Color.parseColor(LongFormatter.toText(7137354185930212400L)))));
            // The notification is posted only from onResourceReady. If both the picture and the
            // fallback fail to load, no notification appears.
            bitmapGlideRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable
                Transition<? super Bitmap> transition) {
                    builder.setContentTitle(festival.getFestivalNoticeTitle())
                        .setContentText(festival.getFestivalNoticeDescription())
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));

                    Notification notification = builder.build();
                    // The same id is used every time, so a new notification replaces the previous
                    // one.
                    manager.notify(NotificationHelper.this.notificationId, notification);
                }
            });
        } else {
            // Without a festival, fixed formatted title and text are used and the notification is
            // posted at once.
            builder.setContentTitle(LongFormatter.toText(7137354151570474032L))
                .setContentText(LongFormatter.toText(7137354125800670256L))
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture((Bitmap) null).bigLargeIcon((Bitmap) null));
            Notification notification = builder.build();
            manager.notify(notificationId, notification);
        }
    }
}
