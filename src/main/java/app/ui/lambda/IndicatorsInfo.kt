/*
 * Keeps indicator positions in a flat IntArray. Getters return 0 for any slot outside the array.
 */
package app.ui.lambda

// Each indicator takes three slots in data: start, center, end.
@JvmInline
value class IndicatorsInfo(
    val data: IntArray
) {
    fun getStart(index: Int): Int {
        val i = index * 3
        return if (i in data.indices) data[i]
        else 0
    }
    fun getCenter(index: Int): Int {
        val i = index * 3 + 1
        return if (i in data.indices) data[i]
        else 0
    }
    fun getEnd(index: Int): Int {
        val i = index * 3 + 2
        return if (i in data.indices) data[i]
        else 0
    }
    /**
     * Does nothing unless all three slots of the index fit in the array.
     */
    fun set(index: Int, start: Int, end: Int) {
        if (index < data.size / 3) {
            val ii = index * 3
            // Integer midpoint: start 10 and end 15 give a center of 12.
            val iii = (start + end) / 2
            data[ii] = start
            data[ii + 1] = iii
            data[ii + 2] = end
        }
    }
}
