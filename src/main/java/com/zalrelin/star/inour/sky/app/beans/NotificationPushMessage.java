/*
 * Sorts push notification entries into three lists that Gson fills from the JSON keys level1,
 * level2 and level3. A key missing from the JSON leaves its list null.
 */
package com.zalrelin.star.inour.sky.app.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationPushMessage implements Serializable {

    @SerializedName("level1")
    public List<NotificationPushItem> level1;

    @SerializedName("level2")
    public List<NotificationPushItem> level2;

    @SerializedName("level3")
    public List<NotificationPushItem> level3;

}
