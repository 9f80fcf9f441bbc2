/*
 * Entity for one row of the BANNER_SECTION table as read and written by BannerSectionDao: a local
 * key that can be null, a product id and a sort value.
 */
package com.zalrelin.star.inour.sky.app.greendao;

public class BannerSection {
    /**
     * This is null until the row is inserted. BannerSectionDao then sets it from the new row id.
     */
    private Long localID;
    private Long productId;
    private int productSort;

    public BannerSection() {
    }

    public BannerSection(Long localID, Long productId, int productSort) {
        this.localID = localID;
        this.productId = productId;
        this.productSort = productSort;
    }

    public Long getLocalID() {
        return localID;
    }

    public Long getProductId() {
        return productId;
    }

    public int getProductSort() {
        return productSort;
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
}
