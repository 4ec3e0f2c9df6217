package app.config

import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.utils.PreferenceStore
import kotlinx.serialization.json.Json

/** The signed-in user, kept in preferences across starts. */
object UserSession {
    private val key: Int get() = SubModuleConfigHolder.config.keys().tokenKey()
    private var loaded = false
    private var saved: User? = null

    var user: User?
        get() {
            // Loaded on the first read only. After a set, load is skipped, so the stored value is
            // not reread over the new one.
            if (!loaded) load()
            return saved
        }
        set(value) {
            saved = value
            loaded = true
            PreferenceStore.putString(key, if (value == null) "" else Json.encodeToString(User.serializer(), value))
        }

    /** Reads the saved user */
    fun load() {
        loaded = true
        val text = PreferenceStore.getString(key)
        // A saved text that is not a valid User makes decodeFromString throw on the first read of
        // user.
        saved = if (text.isEmpty()) null else Json.decodeFromString(User.serializer(), text)
    }

    /** Signs in the user the backend sent, as JSON */
    fun restoreUser(json: String) {
        user = Json.decodeFromString(User.serializer(), json)
    }

    /**
     * Signed in means the user has a non-empty token, so a saved user without one counts as signed
     * out.
     */
    fun isLoggedIn(): Boolean = !user?.token.isNullOrEmpty()

    /** 1 when a user is signed in */
    val loginState: Int get() = if (isLoggedIn()) 1 else 0

    val userId: String get() = user?.id?.toString() ?: ""
}
