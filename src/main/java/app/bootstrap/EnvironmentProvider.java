/*
 * Gives ContextProvider users the App instance as context, App.debug as the debug flag, and a new
 * VersionProvider on each call.
 */
package app.bootstrap;

import android.content.Context;

import app.core.ContextProvider;

import com.zalrelin.star.inour.sky.app.App;

public class EnvironmentProvider implements ContextProvider {
    @Override
    public app.version.VersionProvider getVersionProvider() {
        return new VersionProvider();
    }

    @Override
    public Context getContext() {
        return App.getInstance();
    }

    @Override
    public boolean isDebug() {
        return App.debug;
    }
}
