/*
 * Gson response model of ad rules, where productId is an int, unlike the long used by request
 * bodies and the Long in ProductItem.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAdRules implements Serializable {

    @SerializedName("total")
    public int total;
    @SerializedName("productId")
    public int productId;
    @SerializedName("adPlatform")
    public String adPlatform;
    @SerializedName("aid")
    public String aid;
    @SerializedName("ip")
    public String ip;
    @SerializedName("unlockTimeMillis")
    public long unlockTimeMillis;//解锁的时间 毫秒

}
