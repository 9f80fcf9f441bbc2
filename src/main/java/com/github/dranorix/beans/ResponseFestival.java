/*
 * Holds one festival's configuration as a plain bean that Gson fills from JSON, with each field
 * bound to an identically spelled key by @SerializedName. MiddleObserver reads only the notice
 * switch and the name; the remaining fields are held and exposed through getters and setters. Keys
 * absent from the JSON leave ints and longs at 0 and strings at null, so readers must treat those
 * defaults as "not set". Every field is a primitive or a String, so Java serialization through
 * Serializable covers all of them without extra handling.
 */
package com.github.dranorix.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Festival configuration deserialized by Gson.
 */
public class ResponseFestival implements Serializable {

    /**
     * The annotation strings, not the Java field names, decide which JSON keys are read, so
     * renaming a field leaves parsing unchanged while editing an annotation value changes the key
     * that feeds it.
     */
    @SerializedName("festivalId")
    private int festivalId;
    /**
     * Begin and end dates are longs, so the JSON must hold an integral number here; a fractional
     * value such as 1.5 makes Gson's deserialization of the whole object fail.
     */
    @SerializedName("festivalBeginDate")
    private long festivalBeginDate;
    @SerializedName("festivalEndDate")
    private long festivalEndDate;
    /**
     * MiddleObserver appends this name to a log message; a null name shows up there as the text
     * null rather than throwing.
     */
    @SerializedName("festivalName")
    private String festivalName;
    @SerializedName("festivalBannerPic")
    private String festivalBannerPic;
    @SerializedName("festivalNoticeTitle")
    private String festivalNoticeTitle;
    @SerializedName("festivalNoticeDescription")
    private String festivalNoticeDescription;
    /**
     * The notice window has its own begin and end, separate from the festival dates above; nothing
     * in this class checks that begin precedes end or that the window lies inside the festival
     * range.
     */
    @SerializedName("festivalNoticeBegin")
    private long festivalNoticeBegin;
    @SerializedName("festivalNoticeEnd")
    private long festivalNoticeEnd;
    @SerializedName("festivalNoticePic")
    private String festivalNoticePic;
    @SerializedName("festivalType")
    private int festivalType;
    @SerializedName("festivalPageBackground")
    private String festivalPageBackground;
    @SerializedName("festivalTextColor")
    private String festivalTextColor;
    @SerializedName("festivalPriceType")
    private int festivalPriceType;
    @SerializedName("festivalSubscribeId")
    private String festivalSubscribeId;
    @SerializedName("festivalUrl")
    private String festivalUrl;

    /**
     * Switches are ints rather than booleans, which lets the JSON send 0 or 1; MiddleObserver
     * treats a notice switch of 0 as off and any other value, negatives included, as on.
     */
    @SerializedName("festivalIconSwitch")
    private int festivalIconSwitch;
    @SerializedName("festivalBannerSwitch")
    private int festivalBannerSwitch;
    @SerializedName("festivalNoticeSwitch")
    private int festivalNoticeSwitch;
    /**
     * An int code with no range check here; a missing key yields 0, the same as an explicit 0 in
     * the JSON.
     */
    @SerializedName("festivalUserType")
    private int festivalUserType;
    @SerializedName("festivalIconPic")
    private String festivalIconPic;
    /**
     * Defaults to 0 when the key is missing, so a reader cannot tell an explicit zero limit from
     * an absent one.
     */
    @SerializedName("festivalBannerLimit")
    private int festivalBannerLimit;
    @SerializedName("festivalPageHeader")
    private String festivalPageHeader;
    /**
     * Month and year variants come as parallel id, sub and desc strings; each is set on its own,
     * so one period can be filled while the other stays null.
     */
    @SerializedName("festivalMonthId")
    private String festivalMonthId;
    @SerializedName("festivalYearId")
    private String festivalYearId;
    @SerializedName("festivalMonthSub")
    private String festivalMonthSub;
    @SerializedName("festivalYearSub")
    private String festivalYearSub;
    @SerializedName("festivalMonthDesc")
    private String festivalMonthDesc;
    @SerializedName("festivalYearDesc")
    private String festivalYearDesc;

    /**
     * Gson uses a no-argument constructor when one exists, so every field starts at its Java
     * default before the JSON values are written in.
     */
    public ResponseFestival(){}

    /**
     * Parameters follow the field declaration order; several neighbouring parameters share a type,
     * such as the two date longs or the four switch ints, so arguments swapped between them
     * compile without error and silently land in the wrong fields.
     */
    public ResponseFestival(int festivalId, long festivalBeginDate, long festivalEndDate, String festivalName, String festivalBannerPic, String festivalNoticeTitle, String festivalNoticeDescription, long festivalNoticeBegin, long festivalNoticeEnd, String festivalNoticePic, int festivalType, String festivalPageBackground, String festivalTextColor, int festivalPriceType, String festivalSubscribeId, String festivalUrl, int festivalIconSwitch, int festivalBannerSwitch, int festivalNoticeSwitch, int festivalUserType, String festivalIconPic, int festivalBannerLimit, String festivalPageHeader, String festivalMonthId, String festivalYearId, String festivalMonthSub, String festivalYearSub, String festivalMonthDesc, String festivalYearDesc) {
        this.festivalId = festivalId;
        this.festivalBeginDate = festivalBeginDate;
        this.festivalEndDate = festivalEndDate;
        this.festivalName = festivalName;
        this.festivalBannerPic = festivalBannerPic;
        this.festivalNoticeTitle = festivalNoticeTitle;
        this.festivalNoticeDescription = festivalNoticeDescription;
        this.festivalNoticeBegin = festivalNoticeBegin;
        this.festivalNoticeEnd = festivalNoticeEnd;
        this.festivalNoticePic = festivalNoticePic;
        this.festivalType = festivalType;
        this.festivalPageBackground = festivalPageBackground;
        this.festivalTextColor = festivalTextColor;
        this.festivalPriceType = festivalPriceType;
        this.festivalSubscribeId = festivalSubscribeId;
        this.festivalUrl = festivalUrl;
        this.festivalIconSwitch = festivalIconSwitch;
        this.festivalBannerSwitch = festivalBannerSwitch;
        this.festivalNoticeSwitch = festivalNoticeSwitch;
        this.festivalUserType = festivalUserType;
        this.festivalIconPic = festivalIconPic;
        this.festivalBannerLimit = festivalBannerLimit;
        this.festivalPageHeader = festivalPageHeader;
        this.festivalMonthId = festivalMonthId;
        this.festivalYearId = festivalYearId;
        this.festivalMonthSub = festivalMonthSub;
        this.festivalYearSub = festivalYearSub;
        this.festivalMonthDesc = festivalMonthDesc;
        this.festivalYearDesc = festivalYearDesc;
    }


    /**
     * Accessors store and return values as they are, with no validation or conversion, so a 0 or
     * null coming from missing JSON reaches callers unchanged.
     */
    public int getFestivalId() {
        return festivalId;
    }

    public void setFestivalId(int festivalId) {
        this.festivalId = festivalId;
    }

    public long getFestivalBeginDate() {
        return festivalBeginDate;
    }

    public void setFestivalBeginDate(long festivalBeginDate) {
        this.festivalBeginDate = festivalBeginDate;
    }

    public long getFestivalEndDate() {
        return festivalEndDate;
    }

    public void setFestivalEndDate(long festivalEndDate) {
        this.festivalEndDate = festivalEndDate;
    }

    /**
     * Returned strings are immutable, so a caller cannot change the bean through the returned
     * name; only the setter replaces it.
     */
    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getFestivalBannerPic() {
        return festivalBannerPic;
    }

    public void setFestivalBannerPic(String festivalBannerPic) {
        this.festivalBannerPic = festivalBannerPic;
    }

    public String getFestivalNoticeTitle() {
        return festivalNoticeTitle;
    }

    public void setFestivalNoticeTitle(String festivalNoticeTitle) {
        this.festivalNoticeTitle = festivalNoticeTitle;
    }

    public String getFestivalNoticeDescription() {
        return festivalNoticeDescription;
    }

    public void setFestivalNoticeDescription(String festivalNoticeDescription) {
        this.festivalNoticeDescription = festivalNoticeDescription;
    }

    /**
     * This is a raw long exactly as sent in the JSON; no unit or time zone conversion happens in
     * this class.
     */
    public long getFestivalNoticeBegin() {
        return festivalNoticeBegin;
    }

    public void setFestivalNoticeBegin(long festivalNoticeBegin) {
        this.festivalNoticeBegin = festivalNoticeBegin;
    }

    public long getFestivalNoticeEnd() {
        return festivalNoticeEnd;
    }

    public void setFestivalNoticeEnd(long festivalNoticeEnd) {
        this.festivalNoticeEnd = festivalNoticeEnd;
    }

    public String getFestivalNoticePic() {
        return festivalNoticePic;
    }

    public void setFestivalNoticePic(String festivalNoticePic) {
        this.festivalNoticePic = festivalNoticePic;
    }

    public int getFestivalType() {
        return festivalType;
    }

    public void setFestivalType(int festivalType) {
        this.festivalType = festivalType;
    }

    public String getFestivalPageBackground() {
        return festivalPageBackground;
    }

    public void setFestivalPageBackground(String festivalPageBackground) {
        this.festivalPageBackground = festivalPageBackground;
    }

    public String getFestivalTextColor() {
        return festivalTextColor;
    }

    public void setFestivalTextColor(String festivalTextColor) {
        this.festivalTextColor = festivalTextColor;
    }

    public int getFestivalPriceType() {
        return festivalPriceType;
    }

    public void setFestivalPriceType(int festivalPriceType) {
        this.festivalPriceType = festivalPriceType;
    }

    public String getFestivalSubscribeId() {
        return festivalSubscribeId;
    }

    public void setFestivalSubscribeId(String festivalSubscribeId) {
        this.festivalSubscribeId = festivalSubscribeId;
    }

    public String getFestivalUrl() {
        return festivalUrl;
    }

    public void setFestivalUrl(String festivalUrl) {
        this.festivalUrl = festivalUrl;
    }

    public int getFestivalIconSwitch() {
        return festivalIconSwitch;
    }

    public void setFestivalIconSwitch(int festivalIconSwitch) {
        this.festivalIconSwitch = festivalIconSwitch;
    }

    public int getFestivalBannerSwitch() {
        return festivalBannerSwitch;
    }

    public void setFestivalBannerSwitch(int festivalBannerSwitch) {
        this.festivalBannerSwitch = festivalBannerSwitch;
    }

    /**
     * Read by MiddleObserver.showFestivalNotice, where a value of 0 ends the notice path before
     * the target-user check runs.
     */
    public int getFestivalNoticeSwitch() {
        return festivalNoticeSwitch;
    }

    public void setFestivalNoticeSwitch(int festivalNoticeSwitch) {
        this.festivalNoticeSwitch = festivalNoticeSwitch;
    }

    public int getFestivalUserType() {
        return festivalUserType;
    }

    public void setFestivalUserType(int festivalUserType) {
        this.festivalUserType = festivalUserType;
    }

    public String getFestivalIconPic() {
        return festivalIconPic;
    }

    public void setFestivalIconPic(String festivalIconPic) {
        this.festivalIconPic = festivalIconPic;
    }

    /**
     * Returned as the stored int, including 0 when the key was absent, so callers using it as a
     * count must decide what zero means.
     */
    public int getFestivalBannerLimit() {
        return festivalBannerLimit;
    }

    public void setFestivalBannerLimit(int festivalBannerLimit) {
        this.festivalBannerLimit = festivalBannerLimit;
    }

    public String getFestivalPageHeader() {
        return festivalPageHeader;
    }

    public void setFestivalPageHeader(String festivalPageHeader) {
        this.festivalPageHeader = festivalPageHeader;
    }


    /**
     * Month and year getters return independently set strings; callers pairing an id with its sub
     * or desc text must handle any one of them being null.
     */
    public String getFestivalMonthId() {
        return festivalMonthId;
    }

    public void setFestivalMonthId(String festivalMonthId) {
        this.festivalMonthId = festivalMonthId;
    }

    public String getFestivalYearId() {
        return festivalYearId;
    }

    public void setFestivalYearId(String festivalYearId) {
        this.festivalYearId = festivalYearId;
    }

    public String getFestivalMonthSub() {
        return festivalMonthSub;
    }

    public void setFestivalMonthSub(String festivalMonthSub) {
        this.festivalMonthSub = festivalMonthSub;
    }

    public String getFestivalYearSub() {
        return festivalYearSub;
    }

    public void setFestivalYearSub(String festivalYearSub) {
        this.festivalYearSub = festivalYearSub;
    }


    public String getFestivalMonthDesc() {
        return festivalMonthDesc;
    }

    public void setFestivalMonthDesc(String festivalMonthDesc) {
        this.festivalMonthDesc = festivalMonthDesc;
    }

    public String getFestivalYearDesc() {
        return festivalYearDesc;
    }

    public void setFestivalYearDesc(String festivalYearDesc) {
        this.festivalYearDesc = festivalYearDesc;
    }

}
