package com.common.statistics.utils.callback;

/**
 * Told when a native ad has loaded into the platform's cache.
 */
public interface AdsCacheCallback {

    void onLoad(String tableName, int type, String adUnitId);
}
