package com.common.statistics;

import android.content.Context;

import com.common.statistics.utils.AdsRequest;

/**
 * What the ad platforms call back into: the next entry of a request, and the context they load on.
 * AdWaterfall is the loader that callers pass.
 */
public interface AdsLoader {

    void loadads(AdsRequest adsRequest);

    Context getContext();
}
