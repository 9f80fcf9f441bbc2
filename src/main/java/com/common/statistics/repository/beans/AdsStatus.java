package com.common.statistics.repository.beans;

/**
 * One entry of an ad request: the network code (PlatformName), the format (0 and 3 native, 1 and 5
 * banner, 2 full screen), the key of its ad unit id in the request, and the network's name.
 */
public class AdsStatus {
    public int name;
    public int type;
    public String adid;
    public String platformName;

    public AdsStatus() {
    }

    public AdsStatus(int name, int type, String adid, String platformName) {
        this.name = name;
        this.type = type;
        this.adid = adid;
        this.platformName = platformName;
    }

    @Override
    public String toString() {
        return "AdsStatus{name=" + name + ", type=" + type + ", adid='" + adid + "', platformName='" + platformName + "'}";
    }
}
