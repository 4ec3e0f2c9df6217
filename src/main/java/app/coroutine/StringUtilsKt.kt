/*
 * Returns the text before the first delimiter, or all text when absent.
 */
package app.coroutine

fun CharSequence.substringBefore(delimiter: String): String {
    val index = indexOf(delimiter)
    return if (index < 0) {
        toString()
    } else {
        subSequence(0, index).toString()
    }
}
