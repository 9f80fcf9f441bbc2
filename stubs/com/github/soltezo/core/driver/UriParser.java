// Stand-in for the web router library com.github.soltezo.core (not served): splits scheme://host/path?params.
package com.github.soltezo.core.driver;

import android.net.Uri;

import com.github.soltezo.core.WebRouter;

import java.util.LinkedHashMap;
import java.util.Map;

public class UriParser {
    /** Splits the url into the command the router dispatches; the path is taken without its slashes. */
    public WebRouter.Operating parse(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return new WebRouter.Operating(url, uri.getScheme(), uri.getHost(), path, params);
    }
}
