package feedback

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import app.i18n.LocalizedStrings

/**
 * Composable content used as a `LazyColumn` item slot by the feedback list.
 */
object FeedbackListComposables {

    /**
     * A 20 dp spacer followed by a horizontally centered label.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
        Text(
            text = LocalizedStrings.current.recentOnlyLabel,
            modifier = Modifier.fillMaxWidth().wrapContentWidth(),
        )
    }

}
