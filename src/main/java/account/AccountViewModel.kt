/*
 * Holds the login types linked to the current user and carries out linking and unlinking for the
 * account screen. loadAccounts fills accounts from getFollowers. The click handlers read that list
 * to choose between two paths: unlinking, which shows a confirm dialog and makes a server call,
 * and linking, which opens BindEmailActivity or a login util's bind flow. Unlinking is refused
 * when only one entry is left, and a successful bind calls loadAccounts again.
 */
package account

import androidx.compose.runtime.mutableStateListOf
import app.auth.alipay.LoginMethodConfig as LoginData
import app.config.LoginType
import app.i18n.LocalizedStrings
import app.retry.jump
import app.retry.requestData
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.showTipsDialog
import active.hideLoading
import active.showLoading
import app.net.ApiClient
import app.core.ThreadRunner
import viewmodel.BaseViewModel

class AccountViewModel : BaseViewModel() {
    /**
     * Holds login type keys such as LoginType.email.key; it is a state list, so the screen redraws
     * when it changes.
     */
    val accounts = mutableStateListOf<String>()
    /**
     * Stays true until a load gets past its request without throwing; only while it is true does a
     * load show the loading dialog.
     */
    private var loading = true

    fun onEmailClicked(activity: BaseComposeActivity) {
        if (accounts.contains(LoginType.email.key)) {
            // Keeps the last login method: with accounts = [email] the size is 1 and only a toast
            // appears, while with two entries the confirm dialog opens.
            if (accounts.size <= 1) {
                ToastUtils.showToast(LocalizedStrings.current.loginMethodRequiredMessage)
                return
            }
            activity.showTipsDialog(
                LocalizedStrings.current.unlinkConfirmMessage,
                okListener = {
                    launchMain {
                        ApiClient.api.getSettings().requestData()
                        // Removed locally only after unbinding succeeds; if the request fails,
                        // the list keeps the entry.
                        accounts.remove(LoginType.email.key)
                        ToastUtils.showToast(LocalizedStrings.current.disassociateSuccessText)
                    }
                }
            )
        } else {
            // When email is not linked yet, this opens the email binding screen; accounts is
            // refreshed by the next loadAccounts, not here.
            jump(BindEmailActivity::class) {}
        }
    }

    fun loadAccounts() {
        launchMain {
            // Empties the list at once, so rows show as unlinked while the request runs.
            accounts.clear()
            // Read once so the dialog is dismissed exactly when it was shown.
            val showLoading = loading
            try {
                if (showLoading) {
                    showLoading()
                }
                val loaded = ApiClient.api.getFollowers().requestData()
                // Cleared again so the list holds only this response, even if another load filled
                // it while this one was waiting.
                accounts.clear()
                accounts.addAll(loaded)
            } finally {
                if (showLoading) {
                    hideLoading()
                }
            }
            loading = false
        }
    }

    fun onAccountClicked(activity: BaseComposeActivity, loginData: LoginData) {
        if (accounts.contains(loginData.loginType)) {
            // Same rule as for email: the only linked method cannot be removed.
            if (accounts.size <= 1) {
                ToastUtils.showToast(LocalizedStrings.current.loginMethodRequiredMessage)
                return
            }
            activity.showTipsDialog(
                LocalizedStrings.current.unlinkConfirmMessage,
                okListener = {
                    launchMain {
                        ApiClient.api.getFollowing(loginData.loginType).requestData()
                        accounts.remove(loginData.loginType)
                        ToastUtils.showToast(LocalizedStrings.current.disassociateSuccessText)
                    }
                }
            )
        } else {
            // Linking goes through the login util's bind. Its callback reloads the whole list
            // rather than adding the type locally, and it posts the toast through
            // ThreadRunner.runOnMain.
            loginData.getLoginUtilFun().bind(activity) {
                loadAccounts()
                ThreadRunner.runOnMain {
                    ToastUtils.showToast(LocalizedStrings.current.associationSuccessText)
                }
            }
        }
    }
}
