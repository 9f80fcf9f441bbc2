/*
 * Exposes a single string constant, key, resolved through StringLookup during static
 * initialisation, using the same one-time, in-order lookup pattern as ConfigKeys and
 * UserChannelKeys.
 */
package app.analytics.events;

import app.strings.StringLookup;

public final class EventKeys {

    /**
     * Set exactly once when the class initialises; callers see the lookup result for the eleventh
     * id in the block below.
     */
    public static final String key;

    // 只有 key 保留查找结果，其余查找结果未使用
    static {
        StringLookup.lookup(-3174492173716598338L);
        StringLookup.lookup(-3174492208076336706L);
        StringLookup.lookup(-3174492238141107778L);
        StringLookup.lookup(-3174492268205878850L);
        StringLookup.lookup(-3174492306860584514L);
        StringLookup.lookup(-3174492349810257474L);
        StringLookup.lookup(-3174492388464963138L);
        StringLookup.lookup(-3174492422824701506L);
        StringLookup.lookup(-3174492448594505282L);
        StringLookup.lookup(-3174492495839145538L);
        // The ten lookups above run before this assignment, so a failure in any of them leaves
        // EventKeys uninitialised and key unreadable.
        key = StringLookup.lookup(-3174492543083785794L);
        StringLookup.lookup(-3174492590328426050L);
        StringLookup.lookup(-3174492624688164418L);
        StringLookup.lookup(-3174492663342870082L);
        StringLookup.lookup(-3174492719177444930L);
        StringLookup.lookup(-3174492779306987074L);
        StringLookup.lookup(-3174492852321431106L);
        StringLookup.lookup(-3174492916745940546L);
        StringLookup.lookup(-3174492959695613506L);
        StringLookup.lookup(-3174493019825155650L);
        StringLookup.lookup(-3174493092839599682L);
        StringLookup.lookup(-3174493157264109122L);
        StringLookup.lookup(-3174493213098683970L);
        StringLookup.lookup(-3174493268933258818L);
        StringLookup.lookup(-3174493311882931778L);
        StringLookup.lookup(-3174493350537637442L);
        StringLookup.lookup(-3174493393487310402L);
        StringLookup.lookup(-3174493414962146882L);
        StringLookup.lookup(-3174493470796721730L);
    }

}
