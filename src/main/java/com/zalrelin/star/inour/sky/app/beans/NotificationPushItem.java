/*
 * Holds one push notification entry that Gson fills from JSON keys of the same names: a title,
 * content, an integer command and spacingDay, a begin and end date, a begin and end time, and a
 * nested ProductItem. Its only method is toString.
 */
package com.zalrelin.star.inour.sky.app.beans;

import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class NotificationPushItem implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("title")
    public String title;

    @SerializedName("command")
    public int command;

    @SerializedName("spacingDay")
    public int spacingDay;

    @SerializedName("beginDate")
    public long beginDate;

    @SerializedName("endDate")
    public long endDate;

    @SerializedName("beginTime")
    public long beginTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("product")
    public ProductItem product;

    /**
     * beginDate and endDate are printed as Date values, so they are read as epoch milliseconds.
     * beginTime and endTime are cut down to whole hours, so 5,400,000 ms (90 minutes) prints as 1.
     */
    @Override
    public String toString() {
        return "NotificationPushItem{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", command=" + command +
                ", spacingDay=" + spacingDay +
                ", beginDate=" + new Date(beginDate) +
                ", endDate=" + new Date(endDate) +
                ", beginTime=" + TimeUnit.MILLISECONDS.toHours(beginTime) +
                ", endTime=" + TimeUnit.MILLISECONDS.toHours(endTime) +
                ", product=" + product +
                '}';
    }
}
