package app.strings;

/**
 * Decodes one string from a 64-bit id by reading characters out of a table of fixed-size chunks.
 */
public class StringTable3 {

    // Advances the state and mixes in the table character at the given position.
    public static long nextState(int position, String[] table, long lastState) {
        // Each table entry holds 8191 characters, so position 8191 reads entry 1 at index 0, and
        // 16385 reads entry 2 at index 3.
        int maxThree = 8191;
        long newState = HashMixer.mixState(lastState);
        // The character is shifted to bits 32 to 47 so that callers can read it back with a shift
        // of 32.
        long result = (long) table[position / maxThree].charAt(position % maxThree) << 32;
        newState ^= result;
        return newState;
    }

    /**
     * The low 32 bits of input seed the hash and the high 32 bits give the start position. The
     * first character read is the length, and the next characters form the string. Where the
     * table has no entry for the id, the id's own decimal text stands in its place.
     */
    public static String decodeString(long input, String[] table) {
        try {
            return decodeFromTable(input, table);
        } catch (IndexOutOfBoundsException e) {
            return Long.toString(input);
        }
    }

    private static String decodeFromTable(long input, String[] table) {
        String sessionKey = "";
        long advance = 0xFFFFFFFFL;
        long kn = input & advance;

        long h0 = HashMixer.finalHash(kn);
        long hash = HashMixer.mixState(h0);
        long lengthMask = 0x10000 - 1;
        long positionMask = (long) -0x10000;
        long sessionKn = input >>> 32;
        long n = (hash >>> 32) & lengthMask;
        long p = (HashMixer.mixState(hash) >>> 16) & positionMask;
        // This is truncated to int, so a negative result makes the table lookup throw (no entry).
        int position = (int) (sessionKn ^ n ^ p);
        long mask = 0xFFFF;
        long length = hash;
        length = HashMixer.mixState(length);
        long newState = length;
        long posState = hash;
        newState = nextState(position, table, newState);
        long lengthChar = newState >>> 32;
        // A length is at most 65535 characters, and 0 gives an empty string.
        length = (int) (lengthChar & mask);
        sessionKey = stringBuilder(table, length, position, posState, newState, sessionKey);
        return sessionKey;
    }

    private static String stringBuilder(String[] table, long length, int position, long posState, long newState, String sessionKey) {
        char buffer = 0;
        int offset = 0;
        long mask = 0xFFFF;
        StringBuilder sb = new StringBuilder();
        while (offset < length) {
            posState = newState;
            // Each character uses the next position, so a string of length L reads positions start
            // through start+L from the table.
            newState = nextState(position + 1, table, posState);
            position++;
            long xn = newState >>> 32;
            buffer = (char) (xn & mask);
            sb.append(buffer);
            offset++;
        }
        sessionKey = sb.toString();
        return sessionKey;
    }
}
