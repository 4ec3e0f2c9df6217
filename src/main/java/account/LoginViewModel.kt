/*
 * Holds the Compose state of the account login screen and carries a login request through to the
 * home screen. The account field starts from a value read from PreferenceStore, and the
 * third-party login list is handed to DialogFactory when the model is built. loginWithAccount
 * builds a LoginRequest from the two input fields and passes it to loginWithRequest. That method
 * makes sure the agreement is accepted, shows the loading dialog and binds the request. On success
 * it restores the session user, publishes it to UserState, opens the home activity and closes the
 * login screens.
 */
package account

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import app.auth.alipay.ActivityBinder
import app.auth.alipay.LoginRequest
import app.config.RequestCodeRegistry
import app.config.UserSession
import active.hideLoading
import active.showLoading
import app.navigation.JumpScope
import app.core.ProcessInfo
import app.core.ThreadRunner
import app.i18n.LocalizedStrings
import app.retry.jump
import app.stack.ComposeActivityStack
import app.state.UserState
import app.config.ActivityRouter
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PreferenceStore
import app.auth.alipay.LoginMethodConfig
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.awaitShowReadAgreementDialog
import viewmodel.BaseViewModel

class LoginViewModel : BaseViewModel() {

    // 账号
    val savedAccount = mutableStateOf(PreferenceStore.getString(app.config.config.keys().savedAccountKey()))

    // 密码
    val password = mutableStateOf("")

    // 协议
    val agreed = mutableStateOf(false)

    // 密码是否可见
    val passwordVisible = mutableStateOf(false)

    val loading = mutableStateOf(false)

    // 由 DialogFactory 注册的监听
    val thirdPartyLogins = ArrayList<LoginMethodConfig>()

    /**
     * Runs at construction, so the registration happens once for each LoginViewModel instance.
     */
    init {
        DialogFactory.registerListeners(this, thirdPartyLogins)
    }

    /**
     * 账号/手机号登录
     */

    fun loginWithAccount(activity: BaseComposeActivity) {
        val baseLoginUtil = LoginRequest(savedAccount.value, password.value)

        // loginWithRequest takes any ActivityBinder, and LoginRequest is one of the binders it
        // accepts.
        loginWithRequest(activity, baseLoginUtil)
    }

    fun loginWithRequest(activity: BaseComposeActivity, baseLoginUtil: ActivityBinder) {
        launchMain {
            // If the agreement is unchecked, the coroutine suspends on the dialog and marks it
            // agreed only once the dialog returns, so no request is sent before that.
            if (agreed.value.not()) {
                run {
                    awaitShowReadAgreementDialog(activity)
                    agreed.value = true
                }
            }

            // The wait dialog shows while the request runs.
            showLoading()

            // The first callback handles failure and the second handles success; both call
            // hideLoading, so the dialog shown above is dismissed on either path.
            baseLoginUtil.bindWithResult(activity, { code, responseStr, obj ->
                // 出错了
                hideLoading()
                return@bindWithResult false
            }, { context ->
                UserSession.restoreUser(context)

                // UserSession.user is read after restoreUser has run, so UserState receives the
                // restored user rather than the earlier one.
                UserState.updateUser(UserSession.user)

                hideLoading()

                // Off the main thread the same success steps are posted to it; both branches do the
                // same thing.
                if (ProcessInfo.isMainThread().not()) {
                    ThreadRunner.runOnMain {
                        ToastUtils.showToast(LocalizedStrings.current.loginSuccessNotice)
                        // The login activity returns RESULT_OK to its caller before the home
                        // screen is opened and the activity exits.
                        activity.setResult(Activity.RESULT_OK, JumpScope())
                        jump(ActivityRouter.homeClazz) {

                        }
                        activity.exitWithAnimation()
                        // Finishes every LoginActivity tracked by ComposeActivityStack, not only
                        // the activity passed in.
                        ComposeActivityStack.finishAllOf(LoginActivity::class)
                    }
                } else {
                    ToastUtils.showToast(LocalizedStrings.current.loginSuccessNotice)
                    activity.setResult(Activity.RESULT_OK, JumpScope())
                    jump(ActivityRouter.homeClazz) {

                    }
                    activity.exitWithAnimation()
                    ComposeActivityStack.finishAllOf(LoginActivity::class)
                }
            })
        }
    }

    /**
     * 输入是否符合要求
     */
    fun isInputValid(): Boolean {
        // Only emptiness is checked, so a value made of spaces still passes.
        return password.value.isNotEmpty()
                && savedAccount.value.isNotEmpty()
    }
}
