package account

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import app.auth.alipay.ActivityBinder
import app.auth.alipay.LoginRequest
import app.config.RequestCodeRegistry
import app.config.UserSession
import app.i18n.LocalizedStrings2
import app.jump.JumpScope
import app.log.ErrorReporter
import app.retry.jump
import app.runtime.ProcessGate
import app.runtime.ThreadRunner
import app.stack.ComposeActivityStack
import app.state.UserState
import app.studyview.MainActivity
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.ToastUtils2
import com.lt.dygzs.common.utils.awaitShowReadAgreementDialog
import com.lt.dygzs.common.utils.runBlock
import viewmodel.BaseViewModel

/**
 * Handles account and password sign-in, asks for the agreement first, then opens the main screen
 * and closes every login screen.
 */
class LoginViewModel : BaseViewModel() {

    // 账号
    val savedAccount = mutableStateOf(PreferenceStore.getStringDefault(RequestCodeRegistry.getSavedAccountKey()))

    // 密码
    val password = mutableStateOf("")

    // 协议
    val agreed = mutableState(false)

    val loading = mutableStateOf(false)

    // 由 DialogFactory 注册的监听
    val listeners = ArrayList<Any>()

    init {
        // Hands the listener list to DialogFactory, which fills it for this model.
        DialogFactory.registerListeners(this, listeners)
    }

    /**
     * 账号/手机号登录
     */

    fun loginWithAccount(activity: BaseComposeActivity) {
        val baseLoginUtil = LoginRequest(savedAccount.value, password.value)

        loginWithRequest(activity, baseLoginUtil)
    }

    fun loginWithRequest(activity: BaseComposeActivity, baseLoginUtil: ActivityBinder) {
        launch {
            // Without agreement, login waits for the agreement dialog and marks agreement only
            // once that dialog returns.
            if (agreed.value.not()) {
                runBlock {
                    activity.awaitShowReadAgreementDialog()
                    agreed.value = true
                }
            }

            // Flushed before the request so the report after it covers only this attempt.
            ErrorReporter.flush()

            baseLoginUtil.bindWithResult(activity, { code, responseStr, obj ->
                // 出错了
                ErrorReporter.report()
                // Returning false after reporting is passed back to the binder on failure.
                return@bindWithResult false
            }, { context ->
                UserSession.restoreUser(context)

                UserState.updateUser(UserSession.getUser())

                ErrorReporter.report()

                // When the gate is not ready the same success steps are posted to run later; both
                // branches do the same thing.
                if (ProcessGate.isReady().not()) {
                    ThreadRunner.runLater {
                        ToastUtils2.show(LocalizedStrings2.getLoginSuccessNotice())
                        activity.setResult(Activity.RESULT_OK, JumpScope())
                        jump(MainActivity::class) {

                        }
                        activity.exitWithAnimation()
                        // Closes every open login screen, including ones stacked under this
                        // activity.
                        ComposeActivityStack.finishAllOf(LoginActivity::class)
                    }
                } else {
                    ToastUtils2.show(LocalizedStrings2.getLoginSuccessNotice())
                    activity.setResult(Activity.RESULT_OK, JumpScope())
                    jump(MainActivity::class) {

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
        // Only checks that both fields are non-empty; format is not checked here.
        return password.value.isNotEmpty()
                && savedAccount.value.isNotEmpty()
    }
}
