/*
 * Compose screen showing a back icon row, a bordered content box, a hint about supported file
 * formats and a full-width rounded button. The back icon triggers BackClick, which exits the
 * activity. The button triggers RestartClick, which calls register on the activity. Each handler
 * gets its own remembered timestamp state starting at 0, so the two throttle independently and
 * their timing survives recomposition.
 */
package target

import androidx.compose.ui.Modifier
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.i18n.Painters
import app.compose.theme.errorColor
import com.lt.dygzs.common.base.active.BaseComposeActivity
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer
import ui.compose.TopStatusBar
import ui.compose.Text14Muted
import ui.compose.BottomLineBox

class DocTargetActivity : BaseComposeActivity() {
    @Composable
    override fun ColumnScope.renderContent() {
        TopStatusBar()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            WidthSpacer(11)
            Image(
                painter = Painters.getBack(),
                contentDescription = "返回",
                modifier = Modifier
                    .size(22.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onClick = BackClick(500, remember { mutableStateOf(0L) }, this@DocTargetActivity)
                    )
            )
        }
        HeightSpacer(31)
        // The box is centred in the column, and its inner content comes from
        // DocTargetComposables.boxContent.
        BottomLineBox(
            6.dp, errorColor,
            Modifier.align(Alignment.CenterHorizontally),
            DocTargetComposables.boxContent
        )
        HeightSpacer(59)
        Text14Muted("暂只支持.doc(x) .xls(x) .txt格式", modifier = Modifier.padding(start = 40.dp))
        HeightSpacer(30)
        Button(
            onClick = RestartClick(500, remember { mutableStateOf(0L) }, this@DocTargetActivity),
            modifier = Modifier.padding(horizontal = 40.dp)
                .fillMaxWidth().height(40.dp),
            shape = RoundedCornerShape(20.dp),
            content = DocTargetComposables.rowContent
        )
    }
}
