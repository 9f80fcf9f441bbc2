/*
 * Base request body that adds client identification fields, serialized by Gson under the keys
 * shown, to the product id passed up to the BodyProductId superclass. The constructor fills each
 * field from its arguments except local, which it reads from the device locale's country at
 * construction time. setLocal can replace that country afterwards. BodySubscribeStatus and
 * BrowserConfig extend this class, and both fix aver to 2 in their constructors.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import app.util.DeviceUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BodyServerConfig extends BodyProductId implements Serializable {

    @SerializedName("aver")
    private int aver;
    @SerializedName("aid")
    private String aid;
    @SerializedName("cVersion")
    private int cVersion;
    @SerializedName("cVersionName")
    private String cVersionName;
    /**
     * Country code of the device locale, for example US for a locale of en_US, or an empty string
     * when the locale has no country.
     */
    @SerializedName("local")
    private String local;
    @SerializedName("channel")
    private String channel;
    @SerializedName("installDays")
    private long installDays;

    public BodyServerConfig(long productId, int aver, String aid, int cVersion, String cVersionName, String channel, long installDays) {
        super(productId);
        this.aver = aver;
        this.aid = aid;
        this.cVersion = cVersion;
        this.cVersionName = cVersionName;
        // The country is read only once, here, so a later change of device locale is not reflected
        // unless setLocal is called.
        this.local = DeviceUtil.getLocale().getCountry();
        this.channel = channel;
        this.installDays = installDays;
    }

    public String getAid() {
        return aid;
    }

    public int getAver() {
        return aver;
    }

    public String getChannel() {
        return channel;
    }

    public long getInstallDays() {
        return installDays;
    }

    public String getLocal() {
        return local;
    }

    public int getcVersion() {
        return cVersion;
    }

    public String getcVersionName() {
        return cVersionName;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAver(int aver) {
        this.aver = aver;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInstallDays(long installDays) {
        this.installDays = installDays;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setcVersion(int cVersion) {
        this.cVersion = cVersion;
    }

    public void setcVersionName(String cVersionName) {
        this.cVersionName = cVersionName;
    }

}
