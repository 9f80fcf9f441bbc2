// Stand-in for the Qt host's start-up loader (startup.loader, part of the native engine's packaging, not served):
// AppActivity calls it as the engine starts; the engine is not here, so it does nothing.
package startup.loader;

import android.app.Activity;

public final class StartupLoader {
    public static void up(Activity activity) {
    }
}
