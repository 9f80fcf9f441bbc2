/*
 * Process-wide holder for the active BrowserHost. Callers get the singleton, call init with a host
 * once, and then read config, context and callback through it. Until init runs, host is null, so
 * every getter fails with a NullPointerException. init also registers a broadcast receiver for
 * three actions built by LongFormatter.
 */
package app.browser.host;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.github.dranorix.api.MiddleObserver;
import com.zalrelin.star.inour.sky.app.repository.beans.BrowserConfig;

import app.strings.LongFormatter;

public class BrowserManager {
    public static final Object LOCK = new Object();
    /**
     * Volatile so a thread that sees a non-null value outside the lock also sees a fully built
     * object.
     */
    public static volatile BrowserManager instance;

    public static BrowserManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // Second null check inside the lock stops two threads that both passed the
                    // first check from creating two instances.
                    instance = new BrowserManager();
                }
            }
        }
        return instance;
    }

    public BrowserHost host;

    public BrowserHost getHost() {
        return host;
    }

    public BrowserConfig getConfig() {
        return host.getConfig();
    }

    public Context getContext() {
        return host.getContext();
    }

    public HostCallback getCallback() {
        return host.getCallback();
    }

    /**
     * Each call registers a new receiver, so repeated calls leave several receivers listening. It
     * returns the shared instance field, not this.
     */
    public BrowserManager init(BrowserHost host) {
        this.host = host;
        IntentFilter filter = new IntentFilter();
        filter.addAction(LongFormatter.toAction(7137348104256521264L));
        filter.addAction(LongFormatter.toAction(7137347962522600496L));
        filter.addAction(LongFormatter.toAction(7137347825083647024L));
        // From Android 13 the exported flag can be passed to registerReceiver, and here it marks
        // the receiver as reachable by broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            this.host.getContext().registerReceiver(new MiddleObserver(), filter, Context.RECEIVER_EXPORTED);
        else
            this.host.getContext().registerReceiver(new MiddleObserver(), filter);
        return instance;
    }

    public boolean isDebug() {
        return host.isDebug();
    }
}
