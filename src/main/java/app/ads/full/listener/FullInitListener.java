/*
 * AppLovin SDK initialization callback for full-screen ads, shared as one static instance;
 * completion triggers no work.
 */
package app.ads.full.listener;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * 功能：初始化
 */
public final class FullInitListener implements AppLovinSdk.SdkInitializationListener {

    public static final FullInitListener INSTANCE = new FullInitListener();

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration config) {
        // AppLovin SDK 已初始化。
    }
}
