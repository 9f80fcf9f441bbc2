/*
 * Maps four lower-case sky category names to mipmap icon resource ids in a new HashMap per call;
 * an unlisted name looks up as null.
 */
package app.icons;

import com.zalrelin.star.inour.sky.app.R;

import java.util.HashMap;
import java.util.Map;

public class SkyIcons {

    public static Map<String, Integer> getIcons() {
        Map<String, Integer> map = new HashMap<>();
        map.put("environment", R.mipmap.ic_environment);
        map.put("constellation", R.mipmap.ic_constellation);
        map.put("nebula", R.mipmap.ic_nebula);
        map.put("stars", R.mipmap.ic_stars);
        return map;
    }
}
