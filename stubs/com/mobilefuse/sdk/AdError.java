// Stand-in for MobileFuse's ad error (com.mobilefuse.sdk).
package com.mobilefuse.sdk;

public enum AdError {
    AD_LOAD_ERROR, AD_RUNTIME_ERROR
}
