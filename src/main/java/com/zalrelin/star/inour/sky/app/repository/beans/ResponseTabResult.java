/*
 * Gson model of one tab with its sort value, online and offline times and the ProductItem list
 * under it, where products is null when the key is absent.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseTabResult implements Serializable {

    @SerializedName("tab")
    public String tab;
    @SerializedName("sort")
    public String sort;
    @SerializedName("onlinetime")
    public long onlinetime;
    @SerializedName("offlinetime")
    public long offlinetime;
    @SerializedName("products")
    public List<ProductItem> products;
}
