// Stand-in for AppLovin MAX's loaded ad (com.applovin.mediation): a placeholder ad with no revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public boolean isBidding() {
        return false;
    }

    public String getNetworkName() {
        return "placeholder";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public String getRevenuePrecision() {
        return "undefined";
    }

    public double getRevenue() {
        return 0;
    }
}
