// Stand-in for Pangle's native request (com.bytedance.sdk.openadsdk.api.nativeAd).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
