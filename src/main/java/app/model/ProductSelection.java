/*
 * Pairs a ProductBean with a selected flag; both fields are public and mutable even though getters
 * exist.
 */
package app.model;

import com.zalrelin.star.inour.sky.app.greendao.ProductBean;

public class ProductSelection {
    public ProductBean product;
    public boolean selected;

    public ProductSelection(ProductBean product, boolean selected) {
        this.product = product;
        this.selected = selected;
    }

    public ProductBean getProduct() {
        return product;
    }

    public boolean isSelected() {
        return selected;
    }
}
