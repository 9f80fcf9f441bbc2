/*
 * Holds one news or events item that Gson can fill from JSON using the keys named in the
 * SerializedName annotations, and that NewsBeansDao stores in and reads from the NEWS_BEANS table.
 * The full constructor takes its fields in the table's column order, which the DAO relies on when
 * it builds an object from a cursor row.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class NewsBeans implements Serializable {

    /**
     * Fixed value so serialized forms stay readable by this class as long as the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 536871008L;

    @SerializedName("id")
    private Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("description")
    private String description;
    @SerializedName("pubDate")
    private java.util.Date pubDate;
    @SerializedName("link")
    private String link;
    @SerializedName("picture")
    private String picture;

    /**
     * Values for the type field; nothing in this class checks that type is one of them.
     */
    public final static int TYPE_NEWS = 1;
    public final static int TYPE_EVENTS = 2;

    @SerializedName("type")
    private int type;
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("hasRead")
    private boolean hasRead;

    public NewsBeans() {
    }

    /**
     * Parameter order matches the NEWS_BEANS column order, so reordering parameters here breaks
     * NewsBeansDao.readEntity, which passes cursor values by position.
     */
    public NewsBeans(Long id, String title, String author, String description, Date pubDate, String link,
            String picture, int type, long updateTime, boolean hasRead) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.description = description;
        this.pubDate = pubDate;
        this.link = link;
        this.picture = picture;
        this.type = type;
        this.updateTime = updateTime;
        this.hasRead = hasRead;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    /**
     * getHasRead and isHasRead return the same field.
     */
    public boolean getHasRead() {
        return this.hasRead;
    }

    public Long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }

    public java.util.Date getPubDate() {
        return pubDate;
    }

    /** Returns the part of the title after the first ':' when there is one, otherwise the whole title. */
    public String getSubTitle() {
        // A null or empty title gives an empty string rather than null.
        if (TextUtils.isEmpty(title)) return "";
        String[] ss = title.split(":");
        // Only the second piece is kept, so "Star: Orion" gives "Orion" but "a: b: c" gives "b"; a
        // title like "a:" splits into one piece and is returned unchanged.
        if (ss.length >= 2) return ss[1].trim();
        return title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return this.type;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPubDate(java.util.Date pubDate) {
        this.pubDate = pubDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
