/*
 * Supplies a settings-row icon slot that draws the login-email image with no content description,
 * sized 40dp square with 12dp of end padding, inside a RowScope.
 */
package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.Painters

object AccountAssociationIcons {
    val settingsItemIcon: @Composable RowScope.() -> Unit = {
        Image(Painters.getLoginEmail(), null, Modifier.padding(end = 12.dp).size(40.dp))
    }
}
