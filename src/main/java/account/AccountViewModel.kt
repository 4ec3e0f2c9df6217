package account

import androidx.compose.runtime.mutableStateListOf
import app.auth.alipay.LoginData
import app.config.LoginType
import app.i18n.LocalizedStrings
import app.retry.jump
import app.retry.requestData
import app.retry.requestSuccess
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ToastUtils2
import com.lt.dygzs.common.utils.showTipsDialog
import core.ApiClient
import core.ThreadRunner
import dialog.LoadingDialog
import viewmodel.BaseViewModel

class AccountViewModel : BaseViewModel() {
    val accounts = mutableStateListOf<String>()
    private var loading = true

    fun onEmailClicked(activity: BaseComposeActivity) {
        if (accounts.contains(LoginType.email.key)) {
            // The last linked login method cannot be removed, so unlinking is refused when only
            // one remains.
            if (accounts.size <= 1) {
                ToastUtils2.show(LocalizedStrings.loginMethodRequiredMessage)
                return
            }
            activity.showTipsDialog(
                LocalizedStrings.unlinkConfirmMessage,
                onConfirmClick = {
                    launch {
                        ApiClient.instance.unbindEmail().requestSuccess()
                        // Removed locally only after unbinding succeeds; if requestSuccess throws,
                        // the list keeps the entry.
                        accounts.remove(LoginType.email.key)
                        ToastUtils2.show(LocalizedStrings.disassociateSuccessText)
                    }
                }
            )
        } else {
            jump(BindEmailActivity::class) {}
        }
    }

    fun loadAccounts() {
        launchSafely {
            // Cleared before fetching, so a failed fetch leaves the list empty rather than stale.
            accounts.clear()
            // Read once so the dialog is dismissed exactly when it was shown.
            val showLoading = loading
            try {
                if (showLoading) {
                    LoadingDialog.show()
                }
                accounts.addAll(ApiClient.instance.fetchAccounts().requestData())
            } finally {
                if (showLoading) {
                    LoadingDialog.dismiss()
                }
            }
            // Only the first successful load shows the loading dialog; a failed load leaves it set
            // so the next attempt shows it again.
            loading = false
        }
    }

    fun onAccountClicked(activity: BaseComposeActivity, loginData: LoginData) {
        if (accounts.contains(loginData.key)) {
            // Same rule as for email: at least one login method must stay linked.
            if (accounts.size <= 1) {
                ToastUtils2.show(LocalizedStrings.loginMethodRequiredMessage)
                return
            }
            activity.showTipsDialog(
                LocalizedStrings.unlinkConfirmMessage,
                onConfirmClick = {
                    launch {
                        ApiClient.instance.unbindAccount(loginData.key).requestSuccess()
                        accounts.remove(loginData.key)
                        ToastUtils2.show(LocalizedStrings.disassociateSuccessText)
                    }
                }
            )
        } else {
            // After binding, the whole list is reloaded from the server instead of adding the key
            // locally.
            loginData.binder().bind(activity) {
                loadAccounts()
                // The bind callback may run off the UI thread, so the toast is posted to it.
                ThreadRunner.runOnUiThread {
                    ToastUtils2.show(LocalizedStrings.associationSuccessText)
                }
            }
        }
    }
}
