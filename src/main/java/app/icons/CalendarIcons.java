/*
 * Builds a lookup from lower-case calendar names, some with slashes or parentheses, to mipmap icon
 * resource ids. It creates a new HashMap on every call, so callers may change their copy without
 * affecting others.
 */
package app.icons;

import com.zalrelin.star.inour.sky.app.R;

import java.util.HashMap;
import java.util.Map;

public class CalendarIcons {

    /**
     * Keys must match exactly, including case and punctuation. Looking up any other name, such as
     * "Western", returns null.
     */
    public static Map<String, Integer> getIcons() {
        Map<String, Integer> map = new HashMap<>();
        map.put("arabic", R.mipmap.ic_arabic);
        map.put("aztec", R.mipmap.ic_aztec);
        map.put("boorong", R.mipmap.ic_boorong);
        map.put("dakota/lakota/nakota", R.mipmap.ic_dakota);
        map.put("indian vedic", R.mipmap.ic_indian_vedic);
        map.put("inuit", R.mipmap.ic_inuit);
        map.put("macedonian", R.mipmap.ic_macedonian);
        map.put("normal", R.mipmap.ic_normal);
        map.put("ojibwe", R.mipmap.ic_ojibwe);
        map.put("romanian", R.mipmap.ic_romanian);
        // both western variants share one icon
        map.put("western", R.mipmap.ic_western);
        map.put("western (h.a.rey)", R.mipmap.ic_western);
        return map;
    }
}
