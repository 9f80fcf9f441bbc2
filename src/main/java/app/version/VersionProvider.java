/*
 * Lets the host app report its version code for a given Context.
 */
package app.version;

import android.content.Context;

public interface VersionProvider {
    int getVersionCode(Context context);
}
