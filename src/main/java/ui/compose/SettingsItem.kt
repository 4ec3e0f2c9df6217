/*
 * Lays out one full-width settings row with 16dp padding and vertically centred children: optional
 * leading content, a title, a muted secondary label, a 12-unit gap and a 22dp right-arrow image
 * from MPainters.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.MPainters
import ui.compose.WidthSpacer as spacer
import ui.compose.Text14Weighted as text14Weighted
import ui.compose.Text14Muted as text14Muted

@Composable
fun SettingsItem(
    text: String,
    subText: String = "",
    leading: (@Composable RowScope.() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading content runs in this RowScope, so it can use weight and align; when it is null,
        // the title is the first child.
        leading?.invoke(this)
        // Weight 1f gives the title all leftover width, which pushes the subtext and arrow to the
        // row's end.
        text14Weighted(text, Modifier.weight(1f))
        text14Muted(subText, Modifier.align(Alignment.CenterVertically))
        spacer(12)
        Image(
            painter = MPainters.getArrowRight(),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(22.dp),
        )
    }
}
