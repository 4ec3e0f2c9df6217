/*
 * Shows a cancelable, centered wait dialog with a spinning loading icon above a message.
 */
package com.lt.dygzs.common.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import com.lt.dygzs.common.base.active.BaseComposeActivity
import compose.dialog.BaseComposeDialog
import compose.dialog.DialogAnimation
import compose.dialog.DialogLayout
import compose.dialog.NoDialogAnimation
import active.hideLoading as dismissWaitDialog
import app.i18n.MPainters
import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import app.compose.theme.getOnBackgroundColor
import app.compose.theme.getTextPrimaryColor
import ui.compose.HeightSpacer as spacer

class KMPWaitDialog(
    override val activity: BaseComposeActivity,
    message: String
) : BaseComposeDialog {

    /**
     * Held as Compose state, so assigning message.value after the dialog is shown updates the text
     * on screen.
     */
    val message = mutableStateOf(message)
    override val isCancelable: Boolean
        get() = true
    override val layout: DialogLayout
        get() = DialogLayout.CenterWrapContent
    /**
     * No show or dismiss animation is applied.
     */
    override val dismissController: DialogAnimation = NoDialogAnimation
    /**
     * Dismissing the dialog also runs hideLoading, imported here as dismissWaitDialog.
     */
    override var onDismiss: ((BaseComposeDialog) -> Unit)? = {
        dismissWaitDialog()
    }
    override var isDismissing: Boolean = false

    @Composable
    override fun BoxScope.ComposeContent() {
        Column(
            modifier = Modifier
                .background(getOnBackgroundColor(), shape = AppShapes.shapes.large)
                .padding(start = 18.dp, top = 21.dp, end = 18.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The angle runs from 0 to 360 degrees linearly over 1500 ms and then restarts; since
            // 360 and 0 look the same, the icon appears to spin without a jump.
            val transition = rememberInfiniteTransition()
            val angle = transition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1500, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
            Image(
                painter = MPainters.getLoading(),
                contentDescription = "",
                modifier = Modifier.size(30.dp)
                    .rotate(angle.value)
            )
            // Adds a vertical gap between the icon and the message.
            spacer(9)
            Text(
                text = message.value,
                color = getTextPrimaryColor(),
                fontSize = AppTypography.textSizeXl
            )
        }
    }
}
