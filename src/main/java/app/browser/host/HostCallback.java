/*
 * Services the embedding app provides to the browser layer: app and channel identity, the main
 * activity, event logging, permission requests, and confirm and update dialogs whose outcomes come
 * back through the MiddleAction callbacks.
 */
package app.browser.host;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.github.dranorix.utils.action.MiddleAction0;
import com.github.dranorix.utils.action.MiddleAction1;

public interface HostCallback {
    String getAppName();
    int getAppIcon();
    String getVersionName();
    int getVersionCode();
    String getAppId();
    String getChannelId();
    String getChannelName();
    int getNotificationId();
    String getDeviceId();

    Class<?> getMainActivityClass();

    void openHome(Activity activity);

    /**
     * The logging overloads take one, five or nine string fields, and callers pick the widest one
     * they fill.
     */
    void saveLog(String category);
    void saveLog(String category, String action, String label, String value, String extra);
    void saveLog(String category, String action, String label, String value, String extra, String extra2, String extra3, String extra4, String extra5);

    /**
     * The result callback is marked NonNull and receives a String. onOpen and onCancel are the
     * actions for the two choices of the dialog built from title and message.
     */
    void requestPermissionThen(Activity activity, String permission, @NonNull MiddleAction1<String> result, String title, String message, MiddleAction0 onOpen, MiddleAction0 onCancel);
    void showConfirm(String title, String content, Context context, MiddleAction0 onCancel, MiddleAction0 onOpen);
    void showUpdateDialog(Activity activity, String versionName, String desc, String updateUrl, MiddleAction0 onUpdate, MiddleAction0 onCancel);
}
