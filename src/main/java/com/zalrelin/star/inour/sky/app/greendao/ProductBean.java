/*
 * A product record that carries its text, price, image and link fields, flags, ordering numbers
 * and a creation time between JSON, Java serialization and a local database table. Gson fills it
 * from JSON, with the `id` key pinned by annotation. The matching DAO in this package writes it
 * through the getters and reads it back through the all-arguments constructor or the setters.
 * Reference-typed fields may be null. The boolean and int fields default to false and 0 and are
 * always written as values.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ProductBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds that add or
     * remove fields. Changing it makes instances stored earlier fail to deserialize.
     */
    public static final long serialVersionUID = 536871052L;

    /**
     * Uses the boxed `Long` so that null can mean "not yet stored". The DAO leaves null ids
     * unbound so SQLite assigns one, and `hasKey` tests this field for null.
     */
    @SerializedName("id") private Long id;
    private String productType;
    private String title;
    private String details;
    private String introduction;
    /**
     * Prices are kept as strings, and nothing here parses or validates them. Any numeric use must
     * parse them at the call site.
     */
    private String price;
    private String productId;
    private String picUrl;
    private String picDetailsUrl;
    private String productUrl;
    private String size;
    private String search;
    private String culture;
    private String proProductId;
    private String proPrice;
    private String uuid;
    /**
     * This and the other primitive fields can't be null. A freshly built bean has false or 0 here,
     * and the DAO stores them in NOT NULL columns.
     */
    private boolean isGrounded;
    private int priority;
    /**
     * May be null. The DAO stores it as epoch milliseconds and reads a NULL column back as null.
     */
    private Date createTime;
    private boolean shouldShowTag;
    private int type;
    private boolean hasApplied;
    private int status;
    private boolean hasPurchased;

    public Date getCreateTime() {
        return createTime;
    }

    public String getCulture() {
        return culture;
    }

    public String getDetails() {
        return details;
    }

    /**
     * Boolean getters use the `get` prefix rather than `is`. The DAO calls these exact names, so
     * renaming them needs matching changes there.
     */
    public boolean getHasApplied() {
        return hasApplied;
    }

    public boolean getHasPurchased() {
        return hasPurchased;
    }

    public Long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean getIsGrounded() {
        return isGrounded;
    }

    public String getPicDetailsUrl() {
        return picDetailsUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    public String getProPrice() {
        return proPrice;
    }

    public String getProProductId() {
        return proProductId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getSearch() {
        return search;
    }

    public boolean getShouldShowTag() {
        return shouldShowTag;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setHasApplied(boolean hasApplied) {
        this.hasApplied = hasApplied;
    }

    public void setHasPurchased(boolean hasPurchased) {
        this.hasPurchased = hasPurchased;
    }

    /**
     * Besides ordinary use, the DAO calls this after an insert to write back the row id that
     * SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsGrounded(boolean isGrounded) {
        this.isGrounded = isGrounded;
    }

    public void setPicDetailsUrl(String picDetailsUrl) {
        this.picDetailsUrl = picDetailsUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }

    public void setProProductId(String proProductId) {
        this.proProductId = proProductId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setShouldShowTag(boolean shouldShowTag) {
        this.shouldShowTag = shouldShowTag;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves strings and `createTime` null, booleans false and ints 0. Gson can build an instance
     * through this constructor before filling fields from JSON.
     */
    public ProductBean() {
    }

    /**
     * Parameter order matches the DAO's column ordinals 0 to 23, and `readEntity` passes cursor
     * values by position. Reordering two parameters of the same type would compile but silently
     * swap their values on every read.
     */
    public ProductBean(Long id, String productType, String title, String details,
            String introduction, String price, String productId, String picUrl,
            String picDetailsUrl, String productUrl, String size, String search,
            String culture, String proProductId, String proPrice, String uuid,
            boolean isGrounded, int priority, Date createTime, boolean shouldShowTag,
            int type, boolean hasApplied, int status, boolean hasPurchased) {
        this.id = id;
        this.productType = productType;
        this.title = title;
        this.details = details;
        this.introduction = introduction;
        this.price = price;
        this.productId = productId;
        this.picUrl = picUrl;
        this.picDetailsUrl = picDetailsUrl;
        this.productUrl = productUrl;
        this.size = size;
        this.search = search;
        this.culture = culture;
        this.proProductId = proProductId;
        this.proPrice = proPrice;
        this.uuid = uuid;
        this.isGrounded = isGrounded;
        this.priority = priority;
        this.createTime = createTime;
        this.shouldShowTag = shouldShowTag;
        this.type = type;
        this.hasApplied = hasApplied;
        this.status = status;
        this.hasPurchased = hasPurchased;
    }
}
