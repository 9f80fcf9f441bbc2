// Stand-in for MobileFuse's settings (com.mobilefuse.sdk).
package com.mobilefuse.sdk;

public class MobileFuseSettings {
    public static void setTestMode(boolean testMode) {
    }
}
