/*
 * Callbacks to buy a product and to fetch its price, the price request tagged with seq.
 */
package app.web.purchase;

public interface PurchaseListener {
    void purchase(String productId);
    void getPrice(int seq, String productId);
}
