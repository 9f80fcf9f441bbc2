/*
 * Splits a URL into its base and a query-parameter map, which can be edited and joined back into a
 * URL. No percent-decoding or encoding is applied in either direction.
 */
package app.web.url;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlParams {
    public String baseUrl;
    public Map<String, String> params = new HashMap<>();

    public UrlParams(String url) {
        // Only the text between the first and second "?" is read as the query. For "a?x=1?y", "y"
        // is not kept.
        String[] arr = url.trim().split("\\?");
        baseUrl = arr[0];
        if (arr.length > 1) {
            arr = arr[1].split("&");
            for (String str : arr) {
                String[] p = str.split("=");
                // A key without "=" maps to "". For "k=v=w" only "v" is kept. A repeated key keeps
                // its last value.
                params.put(p[0], p.length > 1 ? p[1] : "");
            }
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Parameters come out in HashMap iteration order, which may differ from the input. For
     * example, base "p" with x=1 and y=2 gives "p?x=1&y=2" in some order.
     */
    public String toUrlString() {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (index == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            index++;
        }
        return sb.toString();
    }
}
