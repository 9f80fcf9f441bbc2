package app.strings;

public class StringTable2 {
    public static final String[] entries = new String[1];

    static {
        entries[0] = "";
    }

    public static String decodeString(long id) {
        return StringTable3.decodeString(id, entries);
    }
}
