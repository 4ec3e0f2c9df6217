package app.navigation

import java.io.Serializable

/** The extras of a page jump, carried across an Android intent. */
class JumpBundle(val extras: HashMap<String, Any?>) : Serializable

/** What a page is opened with: its extras and the callback that receives its result. */
class JumpScope {
    var extras: HashMap<String, Any?> = HashMap()
    var jumpCallback: ((Int, JumpScope) -> Unit)? = null

    /**
     * Returns this so puts can be chained; a repeated key overwrites the earlier value.
     */
    fun put(key: String, value: Any?): JumpScope {
        extras[key] = value
        return this
    }

    fun putString(key: String, value: String?) = put(key, value)
    fun putInt(key: String, value: Int) = put(key, value)
    fun putMode(key: String, value: Enum<*>) = put(key, value)
    fun putSerializable(key: String, value: java.io.Serializable?) = put(key, value)

    /**
     * A missing key, or a value that is not a Boolean, gives the default.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean = extras[key] as? Boolean ?: default

    fun setBundle(bundle: JumpBundle) {
        // Keys already present are overwritten by the bundle's values.
        extras.putAll(bundle.extras)
    }

    fun onResult(callback: (Int, JumpScope) -> Unit) {
        // Only one callback is kept; a second call replaces the first.
        jumpCallback = callback
    }
}
