/*
 * Keeps one process-wide holder for the Android context and version provider, created lazily by
 * getInstance with double-checked locking. getContext returns null until init has copied both
 * values from a ContextProvider.
 */
package app.core;

import android.content.Context;

import app.version.VersionProvider;

public class SdkContext {
    /**
     * volatile so a thread that skips the lock still sees a fully built instance.
     */
    public static volatile SdkContext instance;
    public final static Object lock = new Object();

    public static SdkContext getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    public VersionProvider versionProvider;
    public Context context;


    public Context getContext() {
        return context;
    }

    public void init(ContextProvider adapterProvider) {
        this.context = adapterProvider.getContext();
        this.versionProvider = adapterProvider.getVersionProvider();

        // Neither the debug flag nor the version code fetched here is kept.
        adapterProvider.isDebug();
        // The provider must return a non-null VersionProvider, or this line throws
        // NullPointerException.
        versionProvider.getVersionCode(context);
    }


}
