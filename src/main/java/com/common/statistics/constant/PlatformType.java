/*
 * Maps ad format codes 0 to 6 to labels the same way PlatformName does for networks, with one
 * fallback label for any other value.
 */
package com.common.statistics.constant;

import app.strings.LabelResolver;

public class PlatformType {

    public final static int NATIVE = 0;
    public final static int BANNER = 1;
    public final static int FULL = 2;
    public final static int NATIVE_FULL = 3;
    public final static int REWARDED = 4;
    public final static int MREC = 5;
    public final static int OPEN = 6;

    /**
     * For example, getName(4) returns the REWARDED label, while getName(7) or getName(-1) returns
     * the fallback.
     */
    public static String getName(int type) {
        if (type == NATIVE) {
            return LabelResolver.resolveLabel(-140678636609557L);
        } else if (type == BANNER) {
            return LabelResolver.resolveLabel(-140236254978069L);
        } else if (type == FULL) {
            return LabelResolver.resolveLabel(-140189010337813L);
        } else if (type == NATIVE_FULL) {
            return LabelResolver.resolveLabel(-140219075108885L);
        } else if (type == REWARDED) {
            return LabelResolver.resolveLabel(-140270614716437L);
        } else if (type == MREC) {
            return LabelResolver.resolveLabel(-140369398964245L);
        } else if (type == OPEN) {
            return LabelResolver.resolveLabel(-140330744258581L);
        }
        return LabelResolver.resolveLabel(-140343629160469L);
    }

}
