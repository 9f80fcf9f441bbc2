package app.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.common.statistics.utils.action.Action0;
import com.evtavia.fcm.R;
import com.evtavia.fcm.beans.DialogBeans;
import com.evtavia.fcm.ui.DialogMessageActivity;
import com.evtavia.fcm.ui.NActivity;
import com.google.gson.Gson;

/**
 * Posts a server dialog as a notification; its tap opens the dialog through NActivity (key_page 768).
 */
public class DialogNotifier {
    public static final String CHANNEL_ID = "message";
    public Context context;

    public DialogNotifier(Context context) {
        this.context = context;
    }

    public void show(String url, String picUrl, @Nullable Drawable placeholder,
                     @Nullable String title, @Nullable String content, @Nullable Action0 callback) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        DialogBeans dialog = new DialogBeans("server", 0, 0, 0, 0, 0, 0, 1, title, content, picUrl, url, "OK", false);
        Intent intent = new Intent(context, NActivity.class);
        intent.putExtra("key_page", 768);
        intent.putExtra(DialogMessageActivity.OPENFCM_NEWSDATA, new Gson().toJson(dialog));
        PendingIntent pIntent = PendingIntent.getActivity(context, 768, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_dialog_placeholder)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .build();
        manager.notify("message", 131072, notification);
        if (callback != null) {
            callback.call();
        }
    }
}
