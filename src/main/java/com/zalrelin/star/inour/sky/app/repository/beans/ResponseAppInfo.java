/*
 * Gson model of app info that nests the ad setting and ad check models beside a server timestamp.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAppInfo implements Serializable {


    @SerializedName("developmentAdSetting")
    public ResponseAdSetting developmentAdSetting;
    @SerializedName("currentTime")
    public long currentTime;
    /**
     * The JSON key BLlist is read into a field named isWhiteList, and only the key has to match
     * the server.
     */
    @SerializedName("BLlist")
    public boolean isWhiteList;
    @SerializedName("invalidAdCheck")
    public ResponseAdCheck invalidAdCheck;
}
