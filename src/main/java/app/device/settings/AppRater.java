/*
 * Sends the user to rate the app. Non-pro users, and pro users while AppConfig2.inAppReviewMode is
 * 0, go straight to the Play Store listing. Other pro users get the Play in-app review flow, which
 * falls back to the store listing when requesting or launching the flow fails. The asynchronous
 * listeners share the static reviewHandled flag, so whichever of them first settles the outcome
 * opens the store and runs the callback, and the rest skip.
 */
package app.device.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class AppRater {
    /**
     * Cleared at the start of each requestReview and set by the first listener that settles the
     * outcome; being static, overlapping requests share it.
     */
    public static volatile boolean reviewHandled = false;
    /**
     * Tries the Play Store app through a market URI pinned to the store package, and opens the web
     * listing only on ActivityNotFoundException. Both intents are started from the application
     * context, which is why they carry FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openStore(){
        final Intent i = new Intent();
        try {
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + App.getAppContext().getPackageName()));
            i.setPackage("com.android.vending");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent n = new Intent();
            n.setAction(Intent.ACTION_VIEW);
            n.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + App.getAppContext().getPackageName()));
            n.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(n);
        }
    }

    /**
     * The callback may be null; when given, it runs once the outcome is decided, whether the store
     * was opened or the in-app flow finished.
     */
    public static void requestReview(Activity activity, Action0 callback){
        reviewHandled = false;
        // Non-pro users, and pro users when inAppReviewMode is 0, skip in-app review and go straight to
        // the store.
        if(!UserManager.getInstance().isProUser()){
            openStore();
            if(callback != null){
                callback.call();
            }
            return;
        }
        if(AppConfig2.inAppReviewMode == 0) {
            openStore();
            if(callback != null){
                callback.call();
            }
            return;
        }

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // When the request fails, both this listener and the complete listener below run; the flag
        // check lets only the first of them open the store and call back.
        request.addOnFailureListener(e -> {
            e.printStackTrace();
            if(!reviewHandled){
                openStore();
                reviewHandled = true;
                if(callback != null){
                    callback.call();
                }
            }
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // A finished flow counts as handled: its complete listener runs the callback
                // without opening the store, unless the failure listener already did both.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnFailureListener(e -> {
                    e.printStackTrace();
                    if(!reviewHandled){
                        openStore();
                        reviewHandled = true;
                        if(callback != null){
                            callback.call();
                        }
                    }
                }).addOnCompleteListener(completedTask -> {
                    if(!reviewHandled && callback != null){
                        callback.call();
                    }
                    reviewHandled = true;
                });
            } else {
                if(!reviewHandled){
                    openStore();
                    reviewHandled = true;
                    if(callback != null){
                        callback.call();
                    }
                }
            }
        });
    }
}
