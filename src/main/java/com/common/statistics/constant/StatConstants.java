/*
 * Shared constants: a preferences file name, two target-time labels, and hour and day durations in
 * milliseconds.
 */
package com.common.statistics.constant;

import app.strings.LabelResolver;

public class StatConstants {

    //default SharePreferences file name
    public final static String DEFAULT_SHAREPREFERENCES_FILE = LabelResolver.resolveLabel(-139875477725205L);

    public static String TARGET_TIME_1_HOUR = LabelResolver.resolveLabel(-140631391969301L);
    public static String TARGET_TIME_8_HOUR = LabelResolver.resolveLabel(-140635686936597L);

    public static long TIME_1_HOUR = 60*60*1000;
    /**
     * 8 × 3,600,000 = 28,800,000 ms; these two fields are not final, so they can be reassigned at
     * runtime.
     */
    public static long TIME_8_HOUR = 8*TIME_1_HOUR;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, computed as int and then widened; it fits within int.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static final long HOUR_MILLIS = 60 * 60 * 1000;
}
