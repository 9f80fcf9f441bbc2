package com.common.statistics.utils;

import android.app.Activity;

import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.callback.AdsCacheCallback;
import com.common.statistics.utils.callback.AdsCallback;

import java.util.List;
import java.util.Map;

/**
 * One ad request for a placement: the networks to try in order (the loader removes each entry as it
 * takes it), the ad unit ids by the entries' adid key, and the callbacks.
 */
public class AdsRequest {
    public Activity activity;
    public String senseName;
    public List<AdsStatus> requestAds;
    public Map<String, String> adUnitIds;
    public AdsCallback adsCallback;
    public AdsCacheCallback adsCacheCallback;

    public AdsRequest(Activity activity, String senseName, List<AdsStatus> requestAds, Map<String, String> adUnitIds, AdsCallback adsCallback) {
        this.activity = activity;
        this.senseName = senseName;
        this.requestAds = requestAds;
        this.adUnitIds = adUnitIds;
        this.adsCallback = adsCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getSenseName() {
        return senseName;
    }

    public List<AdsStatus> getRequestAds() {
        return requestAds;
    }

    public String getAdUnitId(String adid) {
        return adUnitIds == null ? null : adUnitIds.get(adid);
    }

    public AdsCallback getAdsCallback() {
        return adsCallback;
    }

    public AdsCacheCallback getAdsCacheCallback() {
        return adsCacheCallback;
    }

    public void setAdsCacheCallback(AdsCacheCallback adsCacheCallback) {
        this.adsCacheCallback = adsCacheCallback;
    }
}
