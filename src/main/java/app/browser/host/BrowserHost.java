/*
 * Interface through which the embedding app supplies the browser layer with its configuration,
 * context, callbacks, product id, build flags, URL history and foreground state.
 */
package app.browser.host;

import android.content.Context;

import com.zalrelin.star.inour.sky.app.repository.beans.BrowserConfig;

import java.util.List;

public interface BrowserHost {
    BrowserConfig getConfig();
    Context getContext();
    HostCallback getCallback();
    int getProductId();
    boolean isDebug();
    boolean isRelease();
    List<String> getUrlHistory();
    boolean isForeground();
}
