/*
 * Gson model of five integer limits, nested in ResponseAppInfo under developmentAdSetting, where
 * each missing key reads as 0.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAdSetting implements Serializable {

    @SerializedName("maxTime")
    public int maxTime;
    @SerializedName("maxBLevel")
    public int maxBLevel;
    @SerializedName("maxNLevel")
    public int maxNLevel;
    @SerializedName("maxFLevel")
    public int maxFLevel;
    @SerializedName("maxClick")
    public int maxClick;
}
