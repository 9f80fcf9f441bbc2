package app.strings;

public class HashMixer {

    /**
     * The bit count is taken from 32, not 16.
     */
    public static short shift(short k, int bitLength) {
        return (short) ((k >>> (32 - bitLength)) | (k << bitLength));
    }

    // Scrambles the two low 16-bit halves of the state into a new state.
    public static long mixState(long state) {
        short state1 = (short) (state & 0xffffL);
        short state2 = (short) ((state >>> 16) & 0xffffL);
        short sum = (short) (shift((short) (state1 + state2), 9) + state1);
        short mixed = (short) (state2 ^ state1);
        short low = (short) ((short) (shift(state1, 13) ^ mixed) ^ mixed << 5);
        return (shift(mixed, 10) | (long) sum << 16) << 16 | low;
    }

    /**
     * Returns the top 32 bits by an unsigned shift, so the result is never negative and always
     * below 2^32.
     */
    public static long finalHash(long input) {
        long k1 = 7109453100751455733L;
        long k2 = -3808689974395783757L;
        long r33 = 33L;
        long r28 = 28L;
        long r = input;
        r ^= (r >>> r33);
        r *= k1;
        r ^= (r >>> r28);
        r *= k2;
        return r >>> 32;
    }
}
