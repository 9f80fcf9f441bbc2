/*
 * Builds and posts four kinds of notification: festival notices, unseen news items, link notices
 * with a remote avatar, and server push items. Image-bearing kinds load a bitmap with Glide and
 * post only in onResourceReady, so nothing appears until the image arrives. Notification ids
 * decide replacement: festival and link notices share id 2, push items use 1 and news uses 256.
 * Each tap target is a PendingIntent with FLAG_UPDATE_CURRENT, so a newer intent matching an older
 * one overwrites its extras.
 */
package app.bootstrap;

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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.analytics.events.EventReporter;
import app.device.settings.PrefsStore;
import app.strings.StringLookup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import app.device.settings.DateUtil;
import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.beans.NotificationPushItem;
import com.zalrelin.star.inour.sky.app.activity.news.MediaActivity;
import com.zalrelin.star.inour.sky.app.activity.news.news.NewsPageActivity;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.utils.NewsUtils;
import com.github.dranorix.activity.NotificationEnterActivity;
import com.github.dranorix.beans.ResponseFestival;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NotificationHelper {
    /**
     * Context for system services, Glide and PendingIntents; the anonymous Glide targets reach it
     * through the static getContext.
     */
    public Context context;

    static {
        StringLookup.get(-3174508524657094210L);
        StringLookup.get(-3174508640621211202L);
    }

    public NotificationHelper(Context context) {
        this.context = context;
        // Notification channels exist only from API 26; below that the channel id given to the
        // builders has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(StringLookup.get(-3174507025713507906L), StringLookup.get(-3174507141677624898L),
                    NotificationManager.IMPORTANCE_HIGH);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // The cast expects the looked-up service name to return a NotificationManager.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringLookup.get(-3174507210397101634L));
        notificationManager.createNotificationChannel(channel);
    }

    public void showFestivalNotification(@NonNull ResponseFestival festival) {
        NotificationManager manager = (NotificationManager) context.getSystemService(StringLookup.get(-3174508258369121858L));
        Intent intent = new Intent(context, NotificationEnterActivity.class);
        intent.putExtra(NotificationEnterActivity.EXTRA_NOTIFY_TYPE, 256);
        intent.putExtra(NotificationEnterActivity.EXTRA_FESTIVAL, festival);
        // FLAG_IMMUTABLE satisfies the mutability flag that newer Android versions require, and
        // FLAG_UPDATE_CURRENT makes a pending tap carry the latest festival.
        PendingIntent pIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringLookup.get(-3174508314203696706L))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.s)
                .setLargeIcon(BitmapFactory.decodeResource(App.getApp().getResources(), R.mipmap.s))
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setDefaults(8);

        // Without a festival, the notice is posted at once with looked-up title and text and no
        // picture.
        if (festival != null) {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request.load(festival.getFestivalNoticePic());
            // If the festival picture fails to load, the error request loads a solid colour
            // drawable in its place; the colour comes from a looked-up string through
            // Color.parseColor.
            request.error(Glide.with(context).asBitmap().load(new ColorDrawable(Color.parseColor(StringLookup.get(-3174508430167813698L)))));
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    builder.setContentTitle(festival.getFestivalNoticeTitle())
                            .setContentText(festival.getFestivalNoticeDescription())
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
                    Notification notification = builder.build();

                    // Id 2 replaces any festival or link notice still shown.
                    manager.notify(2, notification);
                }
            });
        } else {
            builder.setContentTitle(StringLookup.get(-3174508464527552066L))
                    .setContentText(StringLookup.get(-3174508490297355842L))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture((Bitmap) null).bigLargeIcon((Bitmap) null));
            manager.notify(2, builder.build());
        }
    }

    public void showNewsNotification() {
        NewsBeans news = NewsUtils.getNoShow();
        // Quietly does nothing when there is no unshown news item or it has no title.
        if (news == null || news.getTitle() == null) {
            return;
        }
        // Elapsed time since the stored last-post time; the default 0 makes the first run pass.
        // Example: stored 10:00:00 and now 10:00:30 gives 30000 ms, under 60000, so the method
        // returns.
        long time = System.currentTimeMillis() - PrefsStore.getInstance().getLong(StringLookup.get(-3174507962016378434L), 0L);
        if (time < TimeUnit.MINUTES.toMillis(1)) return;

        Intent intent;
        // Type 1 opens the article page with the news bean as an extra; any other type opens
        // MediaActivity.
        if (news.getType() == 1) {
            intent = new Intent(context, NewsPageActivity.class);
            intent.putExtra(StringLookup.get(-3174508056505658946L), news);
            intent.putExtra(StringLookup.get(-3174508077980495426L), true);
            intent.putExtra(StringLookup.get(-3174508108045266498L), StringLookup.get(-3174508155289906754L));
        } else {
            intent = new Intent(context, MediaActivity.class);
            intent.putExtra(StringLookup.get(-3174508202534547010L), true);
            intent.putExtra(StringLookup.get(-3174508232599318082L), 1);
        }
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RequestBuilder<Bitmap> request;

        // A null or empty picture URL falls back to the bundled R.mipmap.z image.
        if (TextUtils.isEmpty(news.getPicture())) {
            request = Glide.with(context).asBitmap().load(R.mipmap.z);
        } else {
            request = Glide.with(context).asBitmap();
            request.load(news.getPicture());
        }

        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Notification notification = new NotificationCompat.Builder(getContext(NotificationHelper.this),
                        StringLookup.get(-3174505827417632322L))
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.u)
                        .setContentTitle(news.getSubTitle())
                        .setContentText(news.getPubDate() == null ? null : news.getPubDate().toString())
                        .setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null))
                        .setContentIntent(pIntent)
                        .build();
                // Plain assignment, not OR, so this replaces any flags the builder set with
                // auto-cancel alone.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager manager = (NotificationManager) getContext(NotificationHelper.this)
                        .getSystemService(StringLookup.get(-3174505943381749314L));
                manager.notify(256, notification);

                // The timestamps are written only after posting, so a failed image load does not
                // start the one-minute wait.
                PrefsStore.getInstance().putLong(StringLookup.get(-3174505999216324162L), System.currentTimeMillis());
                PrefsStore.getInstance().putLong(StringLookup.get(-3174506110885473858L), System.currentTimeMillis());

                EventReporter.reportEventWithTwoPairs(StringLookup.get(-3174506205374754370L),
                        StringLookup.get(-3174506256914361922L), StringLookup.get(-3174506317043904066L),
                        StringLookup.get(-3174506347108675138L), StringLookup.get(-3174506398648282690L));

            }
        });

    }

    public void showPictureNotification(String url, String avatar,
                                        @Nullable Drawable placeholder,
                                        @Nullable String title, @Nullable String body,
                                        @Nullable Action0 callback) {
        // Tapping opens url through an intent whose action is looked up; the url becomes the
        // intent data.
        Intent intent = new Intent(StringLookup.get(-3174507322066251330L), Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The one header is copied into LazyHeaders so Glide sends it with the avatar request.
        Map<String, String> headers = new HashMap<>();
        headers.put(StringLookup.get(-3174507438030368322L), StringLookup.get(-3174507485275008578L));
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        // The avatar URL and its headers travel together as the GlideUrl model.
        GlideUrl url1 = new GlideUrl(avatar, builder.build());

        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(url1);
        // A placeholder is applied only when one was given.
        if (placeholder != null) {
            request = request.apply(RequestOptions.placeholderOf(placeholder));
        }
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Notification notification = new NotificationCompat.Builder(getContext(NotificationHelper.this),
                        StringLookup.get(-3174504122315615810L))
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.s)
                        .setContentTitle(title == null ? StringLookup.get(-3174504238279732802L) : title)
                        .setContentText(body == null ? StringLookup.get(-3174504242574700098L) : body)
                        .setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null))
                        .setContentIntent(pIntent)
                        .build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager manager = (NotificationManager) getContext(NotificationHelper.this)
                        .getSystemService(StringLookup.get(-3174504246869667394L));
                // Id 2 replaces any festival notice still shown.
                manager.notify(2, notification);

                // The callback runs only after the avatar has loaded and the notice was posted.
                if (callback != null) {
                    callback.call();
                }
            }
        });
    }

    /**
     * A timed push item from the server's push message: its tap opens AppActivity through the
     * splash package's NotificationEnterActivity (key_page 1) with the item's command and product.
     * A once-a-day item (once) is held back until tomorrow under the key App.sendPushNotification
     * reads.
     */
    public void showNotification(Context context, NotificationPushItem item, boolean once) {
        Intent intent = new Intent(context, com.zalrelin.star.inour.sky.app.activity.splash.NotificationEnterActivity.class);
        intent.putExtra("key_page", 1);
        intent.putExtra("KEY_COMMAND", item.command);
        intent.putExtra("KEY_PRODUCT", item.product);
        // Request code 1 keeps this tap intent apart from the festival (2) and news or link (0)
        // intents.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Uses the same channel id the constructor creates, unlike the other methods, whose
        // channel ids are created elsewhere.
        Notification notification = new NotificationCompat.Builder(context, StringLookup.get(-3174507025713507906L))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.s)
                .setContentTitle(item.title)
                .setContentText(item.content)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notification);
        if (once) {
            // The stored value is DateUtil.getToday() plus 24 hours.
            PrefsStore.getInstance().putLong(StringLookup.lookup(-3174477218640473666L), DateUtil.getToday() + TimeUnit.DAYS.toMillis(1));
        }
    }

    public static Context getContext(NotificationHelper helper) {
        return helper.context;
    }
}
