// Stand-in for Play Core (com.google.android.play.core, not served here).
package com.google.android.play.core.install.model;

public interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}
