/*
 * Extends the dialog record with two extra values, lastShowTime and showTimes, which Gson reads
 * and writes under their own keys alongside the inherited fields. setNewsBean loads the fourteen
 * inherited values from another record and leaves these two untouched. This lets a stored record
 * take newer data without resetting them.
 */
package com.evtavia.fcm.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalDialogBeans extends DialogBeans implements Serializable {

    @SerializedName("lastShowTime")
    private long lastShowTime;
    @SerializedName("showTimes")
    private int showTimes;

    public long getLastShowTime() {
        return lastShowTime;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

	/**
	 * Copies one field at a time through the getters and setters. String values are shared by
	 * reference, which is harmless because strings are immutable. A null argument throws
	 * NullPointerException at the first getter, before any field changes.
	 */
	public void setNewsBean(DialogBeans dialogBeans){
		setId(dialogBeans.getId());
		setPercent(dialogBeans.getPercent());
		setAfterInstallDays(dialogBeans.getAfterInstallDays());
		setBegin(dialogBeans.getBegin());
		setEnd(dialogBeans.getEnd());
		setTimes(dialogBeans.getTimes());
		setSpacingTime(dialogBeans.getSpacingTime());
		setType(dialogBeans.getType());
		setTitle(dialogBeans.getTitle());
		setContent(dialogBeans.getContent());
		setPicUrl(dialogBeans.getPicUrl());
		setUrl(dialogBeans.getUrl());
		setButton(dialogBeans.getButton());
		setShowIcon(dialogBeans.isShowIcon());
	}
	
    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    @Override
    public String toString() {
        return "LocalNewsBean{" +
                "showTimes=" + showTimes +
                ", id='" + id + '\'' +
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
