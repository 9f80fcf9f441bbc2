/*
 * Reports the app's version code for a given context by delegating to DeviceUtil.
 */
package app.bootstrap;

import android.content.Context;

import app.util.DeviceUtil;

public class VersionProvider implements app.version.VersionProvider {
    @Override
    public int getVersionCode(Context context) {
        return DeviceUtil.getVersionCode(context);
    }
}
