/*
 * Callback asked to supply base data for the request tagged with seq.
 */
package app.web.data;

public interface BaseDataListener {
    void callBaseData(int seq);
}
