// Stand-in for Qt's org.qtproject.qt5.android.bindings.QtActivity (the Qt engine is a host, not rebuilt):
// a plain Activity; the engine's native methods stay unlinked.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity {
}
