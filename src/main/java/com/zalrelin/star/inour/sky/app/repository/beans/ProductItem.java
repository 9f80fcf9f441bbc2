/*
 * Gson model of one product entry, with public fields filled directly from the JSON. It is the
 * element type of a tab's product list and the single product inside a banner result.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductItem implements Serializable {

    @SerializedName("uuid")
    public String uuid;
    @SerializedName("title")
    public String title;
    /**
     * This is a boxed Long, so it stays null when the JSON omits the key, unlike size and
     * createTime, which default to 0.
     */
    @SerializedName("productId")
    public Long productId;
    @SerializedName("type")
    public String type;
    @SerializedName("productUrl")
    public String productUrl;
    @SerializedName("culture")
    public String culture;
    @SerializedName("size")
    public long size;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("price")
    public String price;
    @SerializedName("vipPrice")
    public String vipPrice;
    @SerializedName("purchasingId")
    public String purchasingId;
    @SerializedName("vipPurchasingId")
    public String vipPurchasingId;
    @SerializedName("picUrl")
    public String picUrl;
    /**
     * The JSON key is picDetailUrl while the field is picDetailsUrl, so renaming the annotation
     * value breaks the mapping.
     */
    @SerializedName("picDetailUrl")
    public String picDetailsUrl;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("details")
    public String details;
    @SerializedName("search")
    public String search;
}
