package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.LoginType
import app.i18n.LocalizedStrings
import app.retry.throttleClickable
import com.lt.dygzs.common.base.active.BaseComposeActivity
import ui.compose.SettingsItem
import ui.compose.titleViewWithContent
import viewmodel.createModel

class AccountAssociationA : BaseComposeActivity() {
    private val itemsModel by lazy {
        createModel<LoginViewModel>()
    }
    private val accountModel by lazy {
        createModel<AccountViewModel>()
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        titleViewWithContent(LocalizedStrings.accountAssociationTitle)
        val icon = AccountAssociationIcons.iconLambda
        SettingsItem(
            LocalizedStrings.mailboxLabel,
            if (accountModel.accounts.contains(LoginType.email.key)) {
                LocalizedStrings.alreadyAssociated
            } else {
                LocalizedStrings.relationLabel
            },
            icon,
            Modifier.throttleClickable(500) {
                accountModel.onEmailClicked(this@AccountAssociationA)
            }
        )
        // One row per login entry from the login model; its state comes from whether the account
        // list holds that entry's key.
        for (i in itemsModel.listeners) {
            SettingsItem(
                i.label(),
                if (accountModel.accounts.contains(i.key)) {
                    LocalizedStrings.alreadyAssociated
                } else {
                    LocalizedStrings.relationLabel
                },
                {
                    Image(i.icon(), null, Modifier.padding(end = 12.dp).size(40.dp))
                },
                Modifier.throttleClickable(500) {
                    accountModel.onAccountClicked(this@AccountAssociationA, i)
                }
            )
        }
    }

    override fun dispatchStart() {
        super.dispatchStart()
        // Reloads on every start so links made or removed elsewhere, such as on the email binding
        // screen, show on return; only the first load shows the loading dialog.
        accountModel.loadAccounts()
    }
}
