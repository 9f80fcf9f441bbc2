// Stand-in for InMobi's init listener (com.inmobi.sdk).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
