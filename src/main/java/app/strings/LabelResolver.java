/*
 * Resolves a long key to a label by passing it, with the shared labels array, to
 * StringTable3.decodeString.
 */
package app.strings;

public class LabelResolver {
    public static final String[] labels = new String[3];

    public static String resolveLabel(long key) {
        return StringTable3.decodeString(key, labels);
    }

    /**
     * Delegates unchanged to resolveLabel, so both methods return the same result for any key.
     */
    public static String resolve(long key) {
        return resolveLabel(key);
    }

    static {
        labels[0] = "";
        labels[1] = "";
        labels[2] = "";
    }
}
