package app.util.header;

/**
 * Formats the fixed part of a request header value, to which the caller appends its own id.
 */
public class HeaderFormat {

    public static String format(String text) {
        return String.format(text);
    }
}
