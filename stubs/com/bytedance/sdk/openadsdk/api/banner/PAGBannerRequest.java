// Stand-in for Pangle's banner request (com.bytedance.sdk.openadsdk.api.banner).
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
