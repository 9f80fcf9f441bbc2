/*
 * Supplies the Android context, a version provider and a debug flag, all read by SdkContext.init.
 */
package app.core;

import android.content.Context;

import app.version.VersionProvider;

public interface ContextProvider {
    VersionProvider getVersionProvider();

    Context getContext();

    boolean isDebug();
}
