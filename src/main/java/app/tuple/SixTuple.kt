package app.tuple

data class SixTuple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?
) {
    /**
     * The text labels fields t1 to t6 instead of the property names, so it differs from the
     * default data class output.
     */
    override fun toString(): String =
        "Values6(t1=$first, t2=$second, t3=$third, t4=$fourth, t5=$fifth, t6=$sixth)"
}
