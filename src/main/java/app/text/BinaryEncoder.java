package app.text;

public abstract class BinaryEncoder {
    public static final String[] DIGITS = new String[2];

    static {
        DIGITS[0] = "";
        DIGITS[1] = "";
    }

    /**
     * Result comes entirely from NumberCodec, given the two-entry DIGITS table set in the static
     * block.
     */
    public static String encode(long value) {
        return NumberCodec.encode(value, DIGITS);
    }
}
