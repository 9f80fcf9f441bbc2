// Stand-in for Pangle's interstitial request (com.bytedance.sdk.openadsdk.api.interstitial).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
