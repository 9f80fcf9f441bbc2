/*
 * A plain holder of five values: two nullable `Long` identifiers, a section type string and two
 * int ordering numbers that default to 0. It has no behaviour beyond its getters, setters and
 * constructors.
 */
package com.zalrelin.star.inour.sky.app.greendao;

public class Section {
    private Long localID;
    private Long productId;
    private String sectionType;
    private int sort;
    private int productSort;

    public Long getLocalID() {
        return localID;
    }

    public Long getProductId() {
        return productId;
    }

    public int getProductSort() {
        return productSort;
    }

    public String getSectionType() {
        return sectionType;
    }

    public int getSort() {
        return sort;
    }

    public void setLocalID(Long localID) {
        this.localID = localID;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductSort(int productSort) {
        this.productSort = productSort;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Section() {
    }

    /**
     * Sets all five fields in one call. `localID` and `productId` may be passed as null.
     */
    public Section(Long localID, Long productId, String sectionType, int sort,
            int productSort) {
        this.localID = localID;
        this.productId = productId;
        this.sectionType = sectionType;
        this.sort = sort;
        this.productSort = productSort;
    }
}
