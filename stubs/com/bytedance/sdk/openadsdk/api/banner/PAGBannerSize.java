// Stand-in for Pangle's banner size (com.bytedance.sdk.openadsdk.api.banner).
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);
    public static final PAGBannerSize BANNER_W_300_H_250 = new PAGBannerSize(300, 250);
    public final int width;
    public final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
