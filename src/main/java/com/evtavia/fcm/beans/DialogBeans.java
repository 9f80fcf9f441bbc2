/*
 * Holds one dialog record as a plain data object that Gson fills from JSON and writes back out.
 * Every value lives in a public field that the getters and setters also read and write, so callers
 * may use either route. Because it implements Serializable, it can also pass through Java
 * serialization. The subclass in this package extends it with two more fields.
 */
package com.evtavia.fcm.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DialogBeans implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("percent")
    public int percent;
	@SerializedName("afterInstallDays")
    public int afterInstallDays;
    @SerializedName("begin")
    public long begin;
    @SerializedName("end")
    public long end;
    @SerializedName("times")
    public int times;
    @SerializedName("spacingTime")
    public int spacingTime;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("url")
    public String url;
	@SerializedName("button")
    public String button;
	@SerializedName("showIcon")
    public boolean showIcon;

    /**
     * Gives Gson and other callers a way to create an empty instance. Every field then starts at
     * its Java default: null for strings, 0 for numbers and false for showIcon.
     */
    public DialogBeans() {
    }

    /**
     * Takes all fourteen values in declaration order. Several int and long parameters sit next to
     * each other, so swapping two of them still compiles. Callers must therefore match this order
     * exactly, for example percent before afterInstallDays and begin before end.
     */
    public DialogBeans(String id, int percent,  int afterInstallDays,long begin, long end, int times, int spacingTime, int type, String title, String content, String picUrl, String url,String button,boolean showIcon) {
        this.id = id;
        this.percent = percent;
		this.afterInstallDays = afterInstallDays;
        this.begin = begin;
        this.end = end;
        this.times = times;
        this.spacingTime = spacingTime;
        this.type = type;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.url = url;
        this.button = button;
		this.showIcon = showIcon;
    }

	public int getAfterInstallDays() {
        return afterInstallDays;
    }

    public long getBegin() {
        return begin;
    }

    public String getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public long getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public int getPercent() {
        return percent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSpacingTime() {
        return spacingTime;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
	
	/**
	 * The boolean getter uses the is prefix, and setNewsBean in the subclass calls it by that name
	 * when copying.
	 */
	public boolean isShowIcon() {
        return showIcon;
    }

	public void setAfterInstallDays(int afterInstallDays) {
        this.afterInstallDays = afterInstallDays;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
	public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setSpacingTime(int spacingTime) {
        this.spacingTime = spacingTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field in declaration order under the label NewsBean, wrapping string values in
     * single quotes. A null string appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "NewsBean{" +
                "id='" + id + '\'' +
                ", percent=" + percent +
                ", afterInstallDays=" + afterInstallDays +
                ", begin=" + begin +
                ", end=" + end +
                ", times=" + times +
                ", spacingTime=" + spacingTime +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", url='" + url + '\'' +
                ", button='" + button + '\'' +
                ", showIcon=" + showIcon +
                '}';
    }
}
