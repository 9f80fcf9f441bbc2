/*
 * Callback asked to reload using the given URL.
 */
package app.web.page;

public interface RefreshListener {
    void refresh(String url);
}
