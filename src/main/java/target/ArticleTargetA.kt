/*
 * An activity screen that stacks a status bar, a back-arrow row, a decorated heading box, a tall
 * multiline input and a rounded button. The typed text lives in the activity's observable `text`
 * property. The field's change callback writes it, and the button reads it when clicked, handing
 * it to TargetLoadingDialog.splitWords inside loadAndShow with this activity. Back-arrow clicks
 * are debounced by a remembered timestamp before exitWithAnimation runs through ActionGuard.guard.
 */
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
import app.compose.theme.errorColor
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import app.time.Clock
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ui.compose.BottomLineBox
import ui.compose.HeightSpacer
import ui.compose.MTextField
import ui.compose.TopStatusBar
import ui.compose.WidthSpacer

class ArticleTargetA : BaseComposeActivity() {

    /**
     * Held as Compose state on the activity, so each write recomposes the field, and the button's
     * click always reads the latest value.
     */
    var text by mutableStateOf("")

    @Composable
    override fun ColumnScope.renderContent() {
        TopStatusBar()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            WidthSpacer(11)

            val interactionSource = remember { MutableInteractionSource() }
            val indication = LocalIndication.current
            // The value is remembered, so it survives recomposition. It starts at 0, so the first
            // click always passes the check below.
            val lastClickState = remember { mutableStateOf(0L) }

            Image(
                painter = Painters.getArrowRight(),
                contentDescription = "返回",
                modifier = Modifier
                    .size(22.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = true
                    ) {
                        // ignore clicks that come within 500 ms of the last handled one
                        val now = Clock.currentTimeMillis()
                        // With the last handled click at 1000, a click at 1400 gives 900 >= 1000,
                        // which fails and is ignored. A click at 1500 gives 1000 >= 1000, which
                        // passes.
                        if (now - 500 >= lastClickState.value) {
                            ActionGuard.guard { exitWithAnimation() }
                            // The timestamp is stored after the guarded exit runs, so a click that
                            // reaches this branch starts a new 500 ms window even if the guard
                            // skips the action.
                            lastClickState.value = now
                        }
                    }
            )
        }

        HeightSpacer(31)
        BottomLineBox(
            6.dp,
            errorColor,
            Modifier.align(Alignment.CenterHorizontally)
        ) {
            // Receives the box's content scope as its argument.
            ArticleComposables.bottomLineLambda(this)
        }
        HeightSpacer(59)
        MTextField(
            text,
            {
                // The field gets `text` back as its value, so the typed character only shows once
                // this assignment updates the state.
                text = it
            },
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .height(200.dp)
                .fillMaxWidth(),
            placeholder = "请输入文章",
            maxLines = Int.MAX_VALUE,
            textStyle = TextStyle(fontSize = 18.sp),
            verticalAlignment = Alignment.Top,
        )

        HeightSpacer(50)
        Button(
            onClick = {
                TargetLoadingDialog.loadAndShow(this@ArticleTargetA){
                    // Runs with whatever text holds at click time, not at composition.
                    TargetLoadingDialog.splitWords(text)
                }
            },
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(20.dp)
        ) {
            // Receives the button's row content scope.
            ArticleComposables.buttonLambda(this)
        }
    }

}
