/*
 * Callbacks the embedding app gives PushManager: logging, topic, debug flag, the Application, and
 * checks that allow dialogs, push and routing.
 */
package app.push;

import android.app.Application;
import android.content.Context;

public interface PushHost {
     boolean isDebug();
     void saveLog(String type, String log, String reason);
     String getTopic();
     void saveLog(String adType, String adId, String eventName, String vpn, String protocol);

     boolean canShowDialog(Context context);

     boolean isPushEnabled();

     void refreshDialog();
     Application getApplication();

     String getLabel();

     void onPushReceived();

     boolean isRouteEnabled(Context context);
}
