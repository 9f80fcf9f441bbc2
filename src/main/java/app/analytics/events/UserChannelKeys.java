/*
 * Resolves two string constants, channelKey and valueKey, through StringLookup in its static
 * initialiser; both are set once, after the eighteen preceding lookups, and stay fixed afterwards.
 */
package app.analytics.events;

import app.strings.StringLookup;

public final class UserChannelKeys {

    public static final String channelKey;

    public static final String valueKey;

    // 只有 channelKey 和 valueKey 保留查找结果，其余查找结果未使用
    static {
        StringLookup.lookup(-3174489682635566658L);
        StringLookup.lookup(-3174489734175174210L);
        StringLookup.lookup(-3174489798599683650L);
        StringLookup.lookup(-3174489854434258498L);
        StringLookup.lookup(-3174489897383931458L);
        StringLookup.lookup(-3174489914563800642L);
        StringLookup.lookup(-3174489940333604418L);
        StringLookup.lookup(-3174489987578244674L);
        StringLookup.lookup(-3174490047707786818L);
        StringLookup.lookup(-3174490120722230850L);
        StringLookup.lookup(-3174490155081969218L);
        StringLookup.lookup(-3174490223801445954L);
        StringLookup.lookup(-3174490288225955394L);
        StringLookup.lookup(-3174490335470595650L);
        StringLookup.lookup(-3174490391305170498L);
        StringLookup.lookup(-3174490421369941570L);
        StringLookup.lookup(-3174490481499483714L);
        StringLookup.lookup(-3174490507269287490L);
        // channelKey is assigned before valueKey, so the two come from the last two lookups in
        // this block; if any lookup throws, class initialisation fails and neither field can be
        // read.
        channelKey = StringLookup.lookup(-3174490537334058562L);
        valueKey = StringLookup.lookup(-3174490588873666114L);
    }
}
