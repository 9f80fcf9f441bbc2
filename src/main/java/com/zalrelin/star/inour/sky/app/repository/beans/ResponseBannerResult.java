/*
 * Gson model of a banner holding one ProductItem with its online and offline times, which are
 * longs and read as 0 when absent.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseBannerResult implements Serializable {

    @SerializedName("product")
    public ProductItem product;
    @SerializedName("onlinetime")
    public long onlinetime;
    @SerializedName("offlinetime")
    public long offlinetime;

}
