// Stand-in for the Qt host's launch loader (startup.loader, part of the native engine's packaging, not served):
// AppActivity attaches itself as the engine starts; the engine is not here, so it does nothing.
package startup.loader;

import android.app.Activity;

public final class LaunchLoader {
    public static void attach(Activity activity) {
    }
}
