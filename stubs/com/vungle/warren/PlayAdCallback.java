// Stand-in for Vungle's play callback (com.vungle.warren).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    default void creativeId(String creativeId) {
    }

    void onAdStart(String placementId);

    @Deprecated
    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onAdEnd(String placementId);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void onError(String placementId, VungleException exception);

    void onAdViewed(String placementId);
}
