package account

import app.auth.alipay.LoginMethodConfig
import app.common.ApplicationHolder

/** The third-party sign-in methods offered on the login page: those whose app is installed */
object DialogFactory {
    /** Each method's app package, with its option */
    private val methods: List<Pair<String, () -> LoginMethodConfig>> = listOf()

    fun registerListeners(viewModel: LoginViewModel, listeners: ArrayList<LoginMethodConfig>) {
        val packageManager = ApplicationHolder.context.packageManager
        methods.filter { (pkg, _) -> runCatching { packageManager.getPackageInfo(pkg, 0) }.isSuccess }
            .forEach { (_, option) -> listeners += option() }
    }
}
