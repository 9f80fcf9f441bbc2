/*
 * Runs on each periodic tick. It asks the host to refresh dialog data, records the tick time, then
 * picks a dialog and decides whether it appears as a notification or as a routed screen.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.work.Data;

import app.data.DialogNotifier;
import app.data.DialogRepository;
import app.push.PushManager;
import app.strings.StringTable2;

import com.common.statistics.route.Route;
import com.common.statistics.utils.UserManager;
import com.evtavia.fcm.beans.LocalDialogBeans;

public class DialogDispatcher {
    public static void showDialog(Context appContext) {
        LocalDialogBeans dialogBeans = DialogRepository.getInstance().pickDialog();
        if (dialogBeans == null) {
            return;
        }
        // The notification path is taken when the entry's type is 0, when the user is not pro, or
        // when a host exists and refuses dialogs. Only this path records the display, through the
        // callback passed to show.
        if (dialogBeans.getType() == 0 || !UserManager.getInstance().isProUser() || (PushManager.getInstance().getHost() != null && !PushManager.getInstance().getHost().canShowDialog(appContext))) {
            //展示一个通知并且记录展示情况
            DialogNotifier sd = new DialogNotifier(appContext);
            sd.show(dialogBeans.getUrl(), dialogBeans.getPicUrl(), null, dialogBeans.getTitle(), dialogBeans.getContent(), () -> {
                DialogRepository.getInstance().markDialogShown(dialogBeans.getId());
            });
        } else {
            // With push enabled on the host, nothing is shown on this branch.
            if (PushManager.getInstance().getHost() != null && PushManager.getInstance().getHost().isPushEnabled()) {
                return;
            }

            if (UserManager.getInstance().isProUser()) {
                //展示一个Activity但是不记录展示情况
                if (PushManager.getInstance().getHost() != null
                        && PushManager.getInstance().getHost().canShowDialog(appContext)) {
                    // Only pro users whose host allows dialogs reach this route. The display is
                    // not recorded, so the entry's count and spacing do not advance.
                    Route.get().route(appContext, StringTable2.decodeString(-8885182531592L), null, dialogBeans);
                }
            }
        }

    }

    public static void onPeriodicWork(Context context, @Nullable Data data) {
        if (PushManager.getInstance().getHost() != null) {
            PushManager.getInstance().getHost().refreshDialog();
        }
        PushManager.getInstance().lastUpdateTime = System.currentTimeMillis();

        showDialog(context);
    }
}
