package com.zalrelin.star.inour.sky.app.greendao;

/**
 * One row per uuid: the product's purchasing id, its type, whether it is subscribed (1) or not (0)
 * and when that was last sent.
 */
public class SubscribeLog {
    private String uuid;
    private String purchasingId;
    private int type;
    private int isSubscribe;
    private long updateTime;

    public SubscribeLog() {
    }

    public SubscribeLog(String uuid, String purchasingId, int type, int isSubscribe,
            long updateTime) {
        this.uuid = uuid;
        this.purchasingId = purchasingId;
        this.type = type;
        this.isSubscribe = isSubscribe;
        this.updateTime = updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPurchasingId() {
        return purchasingId;
    }

    public void setPurchasingId(String purchasingId) {
        this.purchasingId = purchasingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
