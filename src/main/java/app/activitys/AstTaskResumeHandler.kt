package app.activitys

/** Counts the requests under way, held while each one runs. */
object AstTaskResumeHandler {
    /**
     * Only hold and resume change it, so every hold needs one matching resume.
     */
    var running: Int = 0
        private set

    fun hold() {
        running++
    }

    fun resume() {
        running--
    }
}
