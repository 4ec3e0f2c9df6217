package state

/** Shows or hides the top page's wait dialog. */
sealed class LoadingEvent {
    /**
     * The reason may be null.
     */
    class Show(val reason: String?) : LoadingEvent()

    object Hide : LoadingEvent()
}
