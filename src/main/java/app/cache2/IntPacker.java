package app.cache2;

public abstract class IntPacker {

    /**
     * Pack the values in [high] and [low] into a single [Long].
     *
     * @param high The high part of the long. This will be stored in the upper 32 bits of the long.
     * @param low  The low part of the long. This will be stored in the lower 32 bits of the long.
     * @return A new long with the values of [high] and [low].
     */
    public static long packInts(int high, int low) {
        // Low is masked to 32 bits so a negative low can't fill the high half with ones, e.g.
        // packInts(1, -1) = 0x1FFFFFFFF.
        return identity((((long) high) << 32) | (((long) low) & 4294967295L));
    }

    /**
     * The low 4 bytes of [v].
     */
    public static final int unpackLow(long v) {
        return (int) (v & 4294967295L);
    }

    /**
     * The high 4 bytes of [v].
     */
    public static final int unpackHigh(long v) {
        // The arithmetic shift keeps the sign of the high half.
        return (int) (v >> 32);
    }

    private static long identity(long value) {
        return value;
    }
}
