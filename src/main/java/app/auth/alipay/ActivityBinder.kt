package app.auth.alipay

import com.lt.dygzs.common.base.active.BaseComposeActivity

/**
 * A way to sign in or to bind an account. The callback gets each failure's code, message and
 * cause, and returns true when it has shown the failure itself.
 */
interface ActivityBinder {
    /**
     * callback may be null. bind reports bare success, while bindWithResult hands a String to
     * loginSuccess.
     */
    fun bind(activity: BaseComposeActivity, callback: ((Int, String, Any?) -> Boolean)? = null, bindSuccess: () -> Unit)

    fun bindWithResult(activity: BaseComposeActivity, callback: ((Int, String, Any?) -> Boolean)?, loginSuccess: (String) -> Unit)
}
