/*
 * Request body that adds a list of SubscribeMessage entries, serialized under the key data, to the
 * client fields inherited from BodyServerConfig.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BodySubscribeStatus extends BodyServerConfig implements Serializable {

    @SerializedName("data")
    private List<SubscribeMessage> data;

    public BodySubscribeStatus(long productId, String aid, int cVersion, String cVersionName, String channel, long installDays, List<SubscribeMessage> data) {
        // aver is fixed to 2 rather than taken from the caller, and local comes from the device
        // locale read by the superclass constructor.
        super(productId, 2, aid, cVersion, cVersionName, channel, installDays);
        this.data = data;
    }

    public List<SubscribeMessage> getData() {
        return data;
    }

    public void setData(List<SubscribeMessage> data) {
        this.data = data;
    }
}
