/*
 * Carries a subscription or purchase record made of a uuid, a purchasing id, a type and an
 * isSubscribe value, mapped by Gson under the same key names. The constructor sets all four
 * fields, and each field has a getter and setter that apply no checks.
 */
package com.zalrelin.star.inour.sky.app.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeMessage implements Serializable {
    /**
     * These are the values meant for type, but neither the constructor nor setType limits type to
     * them.
     */
    public static final int TYPE_SUBSCRIBED = 1;
    public static final int TYPE_PURCHASED = 2;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("purchasingId")
    private String purchasingId;

    @SerializedName("type")
    private int type;

    /**
     * This is stored as an int rather than a boolean, and nothing limits its range.
     */
    @SerializedName("isSubscribe")
    private int isSubscribe;

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getPurchasingId() {
        return purchasingId;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setPurchasingId(String purchasingId) {
        this.purchasingId = purchasingId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public SubscribeMessage(String uuid, String purchasingId, int type, int isSubscribe) {
        this.uuid = uuid;
        this.purchasingId = purchasingId;
        this.type = type;
        this.isSubscribe = isSubscribe;
    }
}
