// Stand-in for Mintegral's ad ids (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

public class MBridgeIds {
    public final String placementId;
    public final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
