package com.common.statistics.utils.callback;

import android.view.View;

import com.common.statistics.platform.base.BaseAdUtils;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;

/**
 * The caller's side of an ad request. A banner hands its view in onAdLoadWithAdid; a full-screen
 * ad hands itself (view null), to be shown with {@link BaseFullUtils#show()}.
 */
public interface AdsCallback {

    void onAdLoadWithAdid(BaseAdUtils ad, View view, AdsStatus adsStatus, String senseName, String adid);

    void onAdShow(AdsStatus adsStatus, String senseName, String adid);

    void onAdShowWithAdid(BaseAdUtils ad, View view, AdsStatus adsStatus, String senseName, String adid);

    void onAdClicked(AdsStatus adsStatus, String senseName, String adid);

    void onAdDismissedWithEcpm(BaseAdUtils ad, float ecpm, AdsStatus adsStatus, String senseName, String adid);

    void onAdClose(BaseAdUtils ad, AdsStatus adsStatus, String senseName, String adid);

    void onCustomFail(String message);

    void onFullAdShowed(BaseFullUtils ad, String adid, String platformName);

    void onFullAdShowError(BaseFullUtils ad, String adid, String platformName);

    void onFullAdClosed(BaseFullUtils ad, String adid, String platformName);

    void onFullAdClicked(BaseFullUtils ad, String adid, String platformName);

    void onFullAdRewarded(BaseFullUtils ad, String adid, String platformName);
}
