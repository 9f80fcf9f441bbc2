/*
 * Callback asked to close the current page.
 */
package app.web.page;

public interface PageCloseListener {
    void closePage();
}
