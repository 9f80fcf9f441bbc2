/*
 * Request body that adds a purchase flag and a bound id to BodyServerConfig, with aver fixed to 2
 * by its constructor.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

public class BrowserConfig extends BodyServerConfig {

    @SerializedName("isBuyUser")
    private boolean isBuyUser;
    @SerializedName("boundId")
    private String boundId;


    public BrowserConfig(long productId, String aid, int cVersion, String cVersionName, String local,
                         String boundId, String channel, long installDays, boolean isBuyUser) {
        super(productId, 2, aid, cVersion, cVersionName, channel, installDays);
        this.isBuyUser = isBuyUser;
        // This runs after the superclass has stored the device country, so the caller's local
        // argument overrides it, and passing null replaces the country with null.
        setLocal(local);
        this.boundId = boundId;
    }

    public boolean isBuyUser() {
        return isBuyUser;
    }

    public void setBuyUser(boolean buyUser) {
        isBuyUser = buyUser;
    }

}
