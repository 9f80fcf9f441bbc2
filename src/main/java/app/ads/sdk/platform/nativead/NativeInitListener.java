/*
 * AppLovin SDK initialization callback for native ads, exposed as one shared static instance;
 * completion triggers no further work.
 */
package app.ads.sdk.platform.nativead;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 *
 * AppLovin初始化回调。
 */
public final class NativeInitListener implements AppLovinSdk.SdkInitializationListener {

    public static final NativeInitListener INSTANCE = new NativeInitListener();

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        //  AppLovin SDK 已初始化。
    }
}
