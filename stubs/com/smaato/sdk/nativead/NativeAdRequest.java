// Stand-in for Smaato's native request (com.smaato.sdk.nativead).
package com.smaato.sdk.nativead;

public class NativeAdRequest {
    public final String adSpaceId;

    public NativeAdRequest(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }
}
