/*
 * Groups six values of independent types as a data class whose toString labels them t1 to t6.
 */
package app.tuple

data class SixTuple<A, B, C, D, E, F>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F
) {
    override fun toString(): String =
        "Values6(t1=$first, t2=$second, t3=$third, t4=$fourth, t5=$fifth, t6=$sixth)"
}
