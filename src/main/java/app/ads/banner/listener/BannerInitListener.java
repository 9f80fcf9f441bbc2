/*
 * AppLovin SDK initialization callback shared through a single static instance; completion
 * triggers no work.
 */
package app.ads.banner.listener;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * 功能：初始化
 */
public final class BannerInitListener implements AppLovinSdk.SdkInitializationListener {
    /**
     * One shared listener, so each init call can pass it without creating a new object.
     */
    public static final BannerInitListener INSTANCE = new BannerInitListener();

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        // AppLovin SDK 已初始化。
    }
}
