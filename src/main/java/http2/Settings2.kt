/*
 * Holds up to ten integer settings in an array indexed by setting number, with a bit mask
 * recording which indices were assigned, so an unset slot differs from a stored zero. Writes go
 * through set, which marks the bit, and merge copies only the other instance's marked slots.
 * Getters return a stored value only when its bit is set, otherwise a fixed or caller-given
 * default.
 */
package http2

/**
 * Values stored by index, with one bit in [bits] set for each index that holds a value.
 */
class Settings2 {

    /**
     * Bit i is set once index i is assigned; after set(4, 4096) and set(7, 0) it is 0b10010000, so
     * size() returns 2.
     */
    private var bits = 0

    private val values = IntArray(10)


    fun size(): Int {
        return Integer.bitCount(bits)
    }

    /**
     * Reads the raw slot without checking isSet, so an unassigned index gives 0 and an index
     * outside 0..9 throws.
     */
    operator fun get(i: Int): Int {
        return this.values[i]
    }

    fun isSet(i: Int): Boolean {
        return bits and (1 shl i) != 0
    }

    fun getHeaderTableSize(): Int {
        // 16 is 1 shl 4, the bit for index 4; the getters below use 32, 128 and 2 for indices 5, 7
        // and 1 the same way.
        if (bits and 16 != 0) {
            return values[4]
        } else {
            return Int.MAX_VALUE
        }
    }

    operator fun set(index: Int, value: Int): Settings2 {
        // Indices outside 0..9 are silently ignored, yet this is still returned for chaining.
        if (index >= 0 && index < values.size) {
            bits = bits or (1 shl index)
            values[index] = value
        }
        return this
    }

    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            // Slots never assigned in other leave this instance's values unchanged.
            if (other.isSet(i)) {
                set(i, other[i])
            }
        }
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        if (bits and 32 != 0) {
            return values[5]
        } else {
            return defaultValue
        }
    }

    fun getInitialWindowSize(): Int {
        if (bits and 128 != 0) {
            return values[7]
        } else {
            return 65535
        }
    }

    fun getEnablePush(): Int {
        if (bits and 2 != 0) {
            return values[1]
        } else {
            // -1 signals that index 1 was never assigned, distinct from a stored 0 or 1.
            return -1
        }
    }

    companion object
}
