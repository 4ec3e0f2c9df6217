/*
 * Bundles one login option: its icon, display name, type key and a factory for its binder.
 */
package app.auth.alipay

import androidx.compose.runtime.Composable

class LoginMethodConfig(
    val getIconFun: @Composable () -> Unit, val getLoginMethodName: () -> String,
    val loginType: String, val getLoginUtilFun: () -> ActivityBinder
)
