/*
 * Shows an account-linking screen: a title, a mailbox row, then one row for each entry in the
 * login view model's thirdPartyLogins. Each row's status text depends on whether its login type
 * key is in AccountViewModel.accounts. Clicks go to that view model, which links or unlinks the
 * login, and the list is reloaded in dispatchStart.
 */
package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.LoginType
import app.i18n.LocalizedStrings
import app.retry.throttleClick as throttleClickable
import com.lt.dygzs.common.base.active.BaseComposeActivity
import ui.compose.SettingsItem
import ui.compose.TitleView
import viewmodel.viewModels

class AccountAssociationA : BaseComposeActivity() {
    /**
     * Supplies only the list of third-party logins to draw; all linking state lives in
     * accountModel.
     */
    private val itemsModel by viewModels<LoginViewModel>()
    private val accountModel by viewModels<AccountViewModel>()

    @Composable
    override fun ColumnScope.renderContent() {
        TitleView(LocalizedStrings.current.accountAssociationTitle)
        val icon = AccountAssociationIcons.settingsItemIcon
        SettingsItem(
            LocalizedStrings.current.mailboxLabel,
            if (accountModel.accounts.contains(LoginType.email.key)) {
                LocalizedStrings.current.alreadyAssociated
            } else {
                LocalizedStrings.current.relationLabel
            },
            icon,
            Modifier.throttleClickable(500) {
                accountModel.onEmailClicked(this@AccountAssociationA)
            }
        )
        // Rows follow the order of thirdPartyLogins; an empty list leaves only the mailbox row.
        for (i in itemsModel.thirdPartyLogins) {
            SettingsItem(
                i.getLoginMethodName(),
                if (accountModel.accounts.contains(i.loginType)) {
                    LocalizedStrings.current.alreadyAssociated
                } else {
                    LocalizedStrings.current.relationLabel
                },
                {
                    // The mailbox row takes a ready icon, but each third-party icon is drawn
                    // inside a 40 dp box with 12 dp of padding at the end.
                    Box(Modifier.padding(end = 12.dp).size(40.dp)) { i.getIconFun() }
                },
                Modifier.throttleClickable(500) {
                    accountModel.onAccountClicked(this@AccountAssociationA, i)
                }
            )
        }
    }

    override fun dispatchStart() {
        super.dispatchStart()
        // Reloads the linked list after the base start handling, so each start shows the server's
        // current state.
        accountModel.loadAccounts()
    }
}
