/*
 * Builds a document-import screen as a Compose activity, stacked top to bottom: a back icon that
 * closes the activity, an empty accent-bordered box, a hint naming the accepted formats, and a
 * button that passes this activity to selectDocument. The back icon and the button are both
 * debounced.
 */
package com.lt.english._work.target

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import debounce.debounceClickable
import debounce.rememberDebounceClick
import doc.selectDocument
import res.AppImages
import spacer.HeightSpacer
import spacer.WidthSpacer
import theme.accentColor
import widget.BorderedBox
import widget.HintText
import widget.StatusBarSpacer

class DocTargetA : BaseComposeActivity() {
    @Composable
    override fun ColumnScope.ComposeContent() {
        StatusBarSpacer()
        Row {
            WidthSpacer(11)
            Image(
                painter = AppImages.back,
                contentDescription = "返回",
                // Clicks within 500 ms of the last handled one are ignored
                modifier = Modifier
                    .size(22.dp)
                    .debounceClickable(500) {
                        finish()
                    }
            )
        }
        HeightSpacer(31)
        // The content lambda is empty, so only the 6 dp accent border is drawn.
        BorderedBox(6.dp, accentColor, Modifier.align(Alignment.CenterHorizontally)) {
        }
        HeightSpacer(59)
        HintText(
            "暂只支持.doc(x) .xls(x) .txt格式",
            Modifier.padding(start = 40.dp)
        )
        HeightSpacer(30)
        Button(
            onClick = rememberDebounceClick(500) {
                // The qualified this passes the activity, not the ColumnScope receiver, with the
                // same 500 ms debounce as the back icon.
                selectDocument(this@DocTargetA)
            },
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(20.dp)
        ) {
            Text("选择文件")
        }
    }
}
