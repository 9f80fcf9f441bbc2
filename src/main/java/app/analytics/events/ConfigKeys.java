/*
 * Holds one string constant, key, produced by StringLookup when the class is first initialised.
 * The static initialiser runs every lookup in source order exactly once, so key is fixed for the
 * life of the class loader, and the first read of it triggers all of those lookups.
 */
package app.analytics.events;

import app.strings.StringLookup;

public final class ConfigKeys {

    /**
     * Assigned only in the static block below and, being static final, never reassigned
     * afterwards; it holds whatever StringLookup.lookup returns for its id.
     */
    public static final String key;

    // 只有 key 保留查找结果，其余查找结果未使用
    static {
        StringLookup.lookup(-3174493797214236226L);
        StringLookup.lookup(-3174493831573974594L);
        // Only the third call feeds key, and the two lookups before it must finish first; if any
        // lookup in this block throws, class initialisation fails with ExceptionInInitializerError
        // and later uses of ConfigKeys raise NoClassDefFoundError.
        key = StringLookup.lookup(-3174493853048811074L);
        StringLookup.lookup(-3174493865933712962L);
        StringLookup.lookup(-3174493878818614850L);
        StringLookup.lookup(-3174493891703516738L);
        StringLookup.lookup(-3174493904588418626L);
        StringLookup.lookup(-3174493917473320514L);
        StringLookup.lookup(-3174493938948156994L);
        StringLookup.lookup(-3174493960422993474L);
        StringLookup.lookup(-3174494003372666434L);
        StringLookup.lookup(-3174494054912273986L);
        StringLookup.lookup(-3174494080682077762L);
        StringLookup.lookup(-3174494093566979650L);
        StringLookup.lookup(-3174494136516652610L);
        StringLookup.lookup(-3174494188056260162L);
        StringLookup.lookup(-3174494205236129346L);
        StringLookup.lookup(-3174494231005933122L);
        StringLookup.lookup(-3174494252480769602L);
        StringLookup.lookup(-3174494273955606082L);
        StringLookup.lookup(-3174494325495213634L);
        StringLookup.lookup(-3174494355559984706L);
        StringLookup.lookup(-3174494398509657666L);
        StringLookup.lookup(-3174494437164363330L);
        StringLookup.lookup(-3174494475819068994L);
        StringLookup.lookup(-3174494531653643842L);
        StringLookup.lookup(-3174494591783185986L);
        StringLookup.lookup(-3174494643322793538L);
        StringLookup.lookup(-3174494681977499202L);
        StringLookup.lookup(-3174494729222139458L);
        StringLookup.lookup(-3174494763581877826L);
        StringLookup.lookup(-3174494793646648898L);
        StringLookup.lookup(-3174494823711419970L);
        StringLookup.lookup(-3174494858071158338L);
        StringLookup.lookup(-3174494896725864002L);
        StringLookup.lookup(-3174494922495667778L);
        StringLookup.lookup(-3174494961150373442L);
        StringLookup.lookup(-3174494991215144514L);
        StringLookup.lookup(-3174495055639653954L);
        StringLookup.lookup(-3174495072819523138L);
        StringLookup.lookup(-3174495102884294210L);
        StringLookup.lookup(-3174495137244032578L);
        StringLookup.lookup(-3174495171603770946L);
        StringLookup.lookup(-3174495205963509314L);
        StringLookup.lookup(-3174495240323247682L);
    }
}
