/*
 * Shows an empty-state screen: an icon, a short message and, when a button label is given, a
 * fixed-size button that runs the supplied callback. Everything sits in one full-size column that
 * scrolls vertically, with weighted spacers above and below the content.
 */
package ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.i18n.MPainters
import ui.compose.HeightSpacer as spacer
import ui.compose.TextButton as textButton

@Composable
fun emptyView(content: String, button: String, click: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer's weight of 1 against the bottom spacer's weight of 2 gives the bottom the
        // larger share of any leftover height.
        Spacer(modifier = Modifier.weight(1f))
        Image(
                painter = MPainters.getIconEmpty(),
                contentDescription = "empty",
                        modifier = Modifier.width(162.dp)
                )
                spacer(height = 20)
                Text12Plain(text = content)
                // An empty label drops both the 80 dp gap and the button, so click is then never
                // reachable.
                if (button.isNotEmpty()) {
                    spacer(height = 80)
                    textButton(text = button, onClick = click, modifier = Modifier.size(218.dp, 48.dp))
                }
                Spacer(modifier = Modifier.weight(2f))
    }
}
