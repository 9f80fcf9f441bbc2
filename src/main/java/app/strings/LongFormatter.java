/*
 * Turns a long into text through StringTable3.decodeString, passing a shared one-element array.
 */
package app.strings;

public class LongFormatter {
    public static final String[] buffer = new String[1];

    static {
        buffer[0] = "";
    }

    public static String toText(long value) {
        return StringTable3.decodeString(value, buffer);
    }

    public static String toAction(long value) {
        // Gives the same result as toText.
        return toText(value);
    }
}
