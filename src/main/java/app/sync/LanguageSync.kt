package app.sync

/** The language the app's requests are made in. */
object LanguageSync {
    /**
     * Empty until update is called; only update changes it.
     */
    var code: String = ""
        private set

    fun update(code: String) {
        this.code = code
    }
}
