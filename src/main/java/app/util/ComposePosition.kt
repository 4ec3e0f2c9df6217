package app.util

/** The edge a refresh header is pulled from. */
enum class ComposePosition {
    Start, End, Top, Bottom;

    /**
     * Start and End are horizontal; Top and Bottom are not.
     */
    fun isHorizontal() = this == Start || this == End
}
