package target

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.Painters
import theme.ThemeColorsKt
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import time.Clock
import textfield.ColorsFactory
import ui.compose.BottomLineBox
import ui.compose.TextField
import widgets.TopStatusBar

class ArticleTargetA : BaseComposeActivity() {

    /**
     * Held in Compose state on the activity, so each edit recomposes the text field and the button
     * reads the latest value when clicked.
     */
    var text by mutableStateOf("")

    @Composable
    override fun ColumnScope.renderContent() {
        TopStatusBar()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            spacing.width(11)

            // One interaction source is remembered for the back arrow so its press state lasts
            // across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = LocalIndication.current
            // Kept in remember so the last click time survives recomposition; it is reset only
            // when this Row leaves the composition.
            val lastClickState = remember { mutableStateOf(0L) }

            Image(
                painter = Painters.getArrowRight(),
                contentDescription = "返回",
                modifier = modifiers.base()
                    .size(22.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = true
                    ) {
                        // ignore clicks that come within 500 ms of the last handled one
                        val now = Clock.currentTimeMillis()
                        // Adds 500 to the left side rather than subtracting from the stored time,
                        // so with the initial 0 the first click passes whenever the clock reads at
                        // least 500 ms. Equal to 500 ms apart counts as allowed.
                        if (now - 500 >= lastClickState.value) {
                            ActionGuard.tryAction { exitWithAnimation() }
                            // The timestamp is stored after tryAction runs, so a click that
                            // reaches this branch starts a new 500 ms window even if the guard
                            // skips the action.
                            lastClickState.value = now
                        }
                    }
            )
        }

        spacing.height(31)
        BottomLineBox.bottomLineBoxColor(
            6.dp,
            ThemeColorsKt.getBottomLineColor(),
            modifiers.base().align(Alignment.CenterHorizontally)
        ) {
            ArticleComposables.bottomLineLambda(this)
        }
        spacing.height(59)
        TextField(
            text,
            {
                text = it
            },
            modifier = modifiers.base()
                .padding(horizontal = 40.dp)
                .height(200.dp)
                .fillMaxWidth(),
            placeholder = "请输入文章",
            maxLines = Int.MAX_VALUE,
            fontSize = 18.sp,
            verticalAlignment = Alignment.Top,
            colors = ColorsFactory.default,
        )

        spacing.height(50)
        Button(
            onClick = {
                LoadingDialog.show(this@ArticleTargetA){
                    // Reads text when the dialog block runs, not when the button was composed, so
                    // it sees whatever was typed last.
                    LoadingDialog.processText(text)
                }
            },
            modifier = modifiers.base()
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(20.dp)
        ) {
            ArticleComposables.buttonLambda(this)
        }
    }

}
