// Stand-in for Qt's org.qtproject.qt5.android.bindings.QtApplication (the Qt engine is a host, not rebuilt):
// a plain Application.
package org.qtproject.qt5.android.bindings;

import android.app.Application;

public class QtApplication extends Application {
}
