/*
 * Turns numeric string ids into text by passing each one, with the shared defaults array, to
 * StringTable3.decodeString.
 */
package app.strings;

public class StringLookup {
    public static final String[] defaults = new String[1];
    static {
        defaults[0] = "";
    }

    public static String lookup(long stringId) {
        return StringTable3.decodeString(stringId, defaults);
    }

    /**
     * get and getString only call lookup, so all three give the same result.
     */
    public static String get(long stringId) {
        return lookup(stringId);
    }

    public static String getString(long stringId) {
        return lookup(stringId);
    }
}
