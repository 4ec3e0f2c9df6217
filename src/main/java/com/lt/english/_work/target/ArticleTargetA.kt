/*
 * Screen where the user types an article and submits it. The layout runs top to bottom: header,
 * back icon, accent bar, text field, then a submit button. The text field is bound to the
 * observable text property. The button launches a submission through ArticleActions that reads
 * text when it runs. The back icon closes the screen through FinishOnDoubleTap, which ignores
 * rapid repeat taps.
 */
package com.lt.english._work.target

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import articletool.ArticleActions
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import images.VipImages
import input.FieldColors
import spacing.HeightSpacer
import spacing.WidthSpacer
import theme.accentColor
import widgets.ArticleTextField
import widgets.ColoredBox
import widgets.PageHeader

class ArticleTargetA : BaseComposeActivity() {
    /**
     * Observable state, so each assignment from the field's change callback recomposes the field
     * with the new value.
     */
    var text by mutableStateOf("")
    @Composable
    override fun ColumnScope.ComposeContent() {
        PageHeader()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            WidthSpacer(11)
            // A new FinishOnDoubleTap is built on each recomposition, but its remembered state
            // keeps the last accepted tap time. That state starts at 0, so the first tap passes
            // the 500 ms check: any current time minus 500 is at least 0.
            Image(
                painter = VipImages.backIcon(),
                contentDescription = "返回",
                modifier = Modifier
                    .size(22.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onClick = FinishOnDoubleTap(500, remember { mutableStateOf(0L) }, this@ArticleTargetA),
                    )
            )
        }

        HeightSpacer(31)
        // Empty content; ColumnScope.align centres the 6 dp accent box horizontally.
        ColoredBox(6.dp, accentColor, Modifier.align(Alignment.CenterHorizontally)) {
        }
        HeightSpacer(59)
        // The field is fixed at 200 dp tall with unlimited lines, text aligned to the top and a
        // minimum font size of 18 sp.
        ArticleTextField( text, {
            text = it
        }, modifier = Modifier.padding(horizontal = 40.dp).height(200.dp).fillMaxWidth(), placeholder = "请输入文章",
            maxLines = Int.MAX_VALUE,
            minFontSize = 18.sp, verticalAlignment = Alignment.Top, colors = FieldColors.standard()
        )
        HeightSpacer(50)
        // The button has empty content, so it shows no label.
        Button(
            onClick = {
                ArticleActions.launch(this@ArticleTargetA) {
                    // Reads text when the launched block runs, so it submits whatever the field
                    // holds at that moment.
                    ArticleActions.submitArticle(text)
                }
            },
            modifier = Modifier
                .padding(horizontal = 40.dp).fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(20.dp)
        ) {

        }

    }
}
