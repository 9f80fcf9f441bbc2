// Stand-in for Smaato's banner error (com.smaato.sdk.banner.widget).
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD_AVAILABLE, NETWORK_ERROR, INTERNAL_ERROR
}
