/*
 * Keeps one process-wide set of lists of live Activity objects, filed on add into a main or an
 * other list by a class-name match, with separate pending and stopped lists that callers fill
 * through their own add and remove methods. Changes and queries lock on ActivityStack.class. Every
 * has* query first runs finishPendingIfEmpty, so asking whether screens exist can finish all main
 * activities when the pending list is empty.
 */
package app.bootstrap;

import android.app.Activity;

import app.strings.StringLookup;

import com.common.core.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Double-checked locking: volatile makes the instance built inside the lock visible, fully
     * constructed, to threads that skip the lock.
     */
    public static volatile ActivityStack instance;
    /**
     * The lists are plain ArrayLists, so they rely on the ActivityStack.class lock rather than on
     * their own synchronization.
     */
    public volatile List<Activity> allActivities = new ArrayList<>();
    public volatile List<Activity> mainActivities = new ArrayList<>();
    public volatile List<Activity> topActivities = new ArrayList<>();
    public volatile List<Activity> otherActivities = new ArrayList<>();
    public volatile List<Activity> pendingActivities = new ArrayList<>();
    public volatile List<Activity> stoppedActivities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Finishes the main activities only while no pending activity is held; the has* queries call
     * this before they read, so a query can close screens.
     */
    public final void finishPendingIfEmpty() {
        synchronized (ActivityStack.class) {
            if (pendingActivities.isEmpty()) {
                finishMainActivities();
            }
        }
    }

    /**
     * Iterates without taking the lock itself; finishPendingIfEmpty calls it while already holding
     * the lock.
     */
    public void finishMainActivities() {
        for (Activity activity : mainActivities) {
            // finish() only asks the system to close the screen; the entry stays in the lists
            // until removeActivity is called for it.
            activity.finish();
        }
    }

    /**
     * True when either the main or the pending list has an element, since each loop returns on its
     * first element. Example: main empty and pending holding one activity skips the first test and
     * the first loop, and the second loop returns true.
     */
    public boolean hasActiveActivities() {
        finishPendingIfEmpty();
        // The lock is taken again after finishPendingIfEmpty releases it, so the lists can change
        // between the two steps.
        synchronized (ActivityStack.class) {
            if (mainActivities.isEmpty()
                    && pendingActivities.isEmpty()) {
                return false;
            }
            for (Activity ignored : mainActivities) {
                return true;
            }
            for (Activity ignored : pendingActivities) {
                return true;
            }
            return false;
        }
    }

    public boolean hasTopActivity() {
        finishPendingIfEmpty();
        synchronized (ActivityStack.class) {
            return !topActivities.isEmpty();
        }
    }

    public boolean hasAllActivities() {
        finishPendingIfEmpty();
        synchronized (ActivityStack.class) {
            return !allActivities.isEmpty();
        }
    }

    /**
     * Clears the activity from four lists but not from pending or stopped, which have their own
     * remove methods; removing an absent entry does nothing.
     */
    public void removeActivity(Activity activity) {
        synchronized (ActivityStack.class) {
            allActivities.remove(activity);
            mainActivities.remove(activity);
            topActivities.remove(activity);
            otherActivities.remove(activity);
        }
    }

    public void removePending(Activity activity) {
        synchronized (ActivityStack.class) {
            pendingActivities.remove(activity);
        }
    }

    public void removeStopped(Activity activity) {
        synchronized (ActivityStack.class) {
            stoppedActivities.remove(activity);
        }
    }

    public void addActivity(Activity activity) {
        synchronized (ActivityStack.class) {
            allActivities.add(activity);
            System.currentTimeMillis();
            // Every added activity lands in allActivities and in exactly one of main or other,
            // chosen by whether its class name contains the looked-up text.
            if (activity.getClass().getName().contains(CoreUtils.getString(StringLookup.get(-3174505548244758082L)))) {
                mainActivities.add(activity);
            } else {
                otherActivities.add(activity);
            }
        }
    }

    public void addPending(Activity activity) {
        synchronized (ActivityStack.class) {
            pendingActivities.add(activity);
            System.currentTimeMillis();
        }
    }

    public void addStopped(Activity activity) {
        synchronized (ActivityStack.class) {
            stoppedActivities.add(activity);
        }
    }

}
