/*
 * Base for report payloads. Subclasses override describe, and currentTimestamp formats the current
 * time with English month and day names in a time zone resolved from LabelResolver.
 */
package app.stats;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.strings.LabelResolver;

public class BaseInfo {

    /**
     * The context is not used or stored.
     */
    public BaseInfo(Context context) {

    }

    public String describe() {
        // This throws on every call, so a subclass must override describe before it is used.
        throw new NullPointerException();
    }

    /**
     * 以英文区域格式化当前时间
     *
     * @return 格式化后的时间
     */
    public static String currentTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(LabelResolver.resolveLabel(-136804576108565L), Locale.ENGLISH);
        // The zone is set explicitly, so the result does not follow the device's default zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone(LabelResolver.resolveLabel(-136847525781525L)));
        return dateFormat.format(new Date());
    }
}
