// Stand-in for MobileFuse's init listener (com.mobilefuse.sdk).
package com.mobilefuse.sdk;

public interface SdkInitListener {
    void onInitSuccess();

    void onInitError();
}
