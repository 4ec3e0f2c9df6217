/*
 * Shows a screen with a back button, a rounded field for a web address and a request button. Text
 * typed into the field is kept in inputUrl, which the request button reads to fetch that address
 * through httpFunctions and then passes to NetHelper.processResult. The back button finishes the
 * activity through ExitOnDoubleTap, which ignores taps that come within 500 ms of the last handled
 * one. That timestamp is a remembered state, so it survives recomposition.
 */
package com.lt.english._work.target

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import config.isDebug
import log.logError
import network.httpFunctions
import res.AppIcons
import spacer.HeightSpacer
import spacer.WidthSpacer
import theme.mainColor
import time.nowMillis
import util.NetHelper
import widget.InputField
import widget.RoundBox
import widget.StatusBarSpacer

class WebTargetA : BaseComposeActivity() {

    // 防抖点击：距上次执行不足间隔时长的点击被忽略，否则关闭页面
    private class ExitOnDoubleTap(
        private val interval: Int,
        private val tickCount: MutableState<Long>,
        private val activity: WebTargetA
    ) : () -> Unit {
        override fun invoke() {
            val now = nowMillis()
            // With interval 500 and a stored time of 10000, a tap at 10300 gives 9800 < 10000 and
            // is ignored, while a tap at 10600 gives 10100 >= 10000 and runs.
            if (now - interval >= tickCount.value) {
                // A failure in finish is always logged, but it is rethrown only in debug builds.
                runCatching { activity.finish() }.onFailure {
                    logError(it)
                    if (isDebug) throw it
                }
                // The time is stored after the finish attempt, so a debug rethrow skips this
                // update, while a logged failure in other builds still starts a new interval.
                tickCount.value = now
            }
        }
    }

    private val tickCount: MutableState<Int> = mutableStateOf(0)

    /**
     * This is Compose state, so each edit from InputField recomposes the field, and the request
     * button reads the latest value.
     */
    var inputUrl by mutableStateOf("")

    @Composable
    override fun ColumnScope.ComposeContent() {

        StatusBarSpacer()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            WidthSpacer(11)
            val interactionSource = remember { MutableInteractionSource() }
            // This is remembered so the timestamp outlives recomposition even though a new
            // ExitOnDoubleTap is built each time. Starting at 0 lets the first tap pass once
            // nowMillis is at least 500.
            val tickCount2 = remember { mutableStateOf(0L) }

            //返回按钮
            Image(
                painter = AppIcons.backIcon(),
                contentDescription = "返回",
                modifier = Modifier
                    .size(22.dp)
                    .clickable(
                        indication = LocalIndication.current,
                        interactionSource = interactionSource,
                        onClick = ExitOnDoubleTap(500, tickCount2, this@WebTargetA)
                    )
            )
        }
        HeightSpacer(31)
        val c = mainColor
        RoundBox(
            6.dp, c,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
        }
        HeightSpacer(59)

        //输入框
        Box(Modifier.height(40.dp).fillMaxWidth().padding(horizontal = 40.dp)) {
            // The 20.dp corner radius is half the 40.dp height, so the border is drawn with fully
            // round ends.
            Row(
                modifier = Modifier.fillMaxSize().border(BorderStroke(1.dp, mainColor), RoundedCornerShape(20.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // From left to right, the row holds 14 of space, the 24.dp icon, the field with
                // weight 1f that takes all remaining width, and 14 more of space.
                WidthSpacer(14)
                //输入框的搜索预览图标
                Image(
                    painter = AppIcons.searchIcon(),
                    contentDescription = "搜索",
                    modifier = Modifier.size(24.dp)
                )

                //输入框
                InputField(
                    value = inputUrl,
                    onValueChange = { inputUrl = it },
                    hint = "请输入网址",
                    textSize = 18.sp,
                    leadingIcon = null,
                    modifier = Modifier
                        .height(40.dp)
                        .weight(1f)
                )
                WidthSpacer(14)
            }
        }

        HeightSpacer(60)

        //请求按钮
        Button(
            onClick = {
                NetHelper.launch(this@WebTargetA) {
                    // inputUrl is read when this block runs, not when the button was tapped, so it
                    // uses whatever text the field holds at that moment.
                    val str = httpFunctions.getNetString(inputUrl)
                    NetHelper.processResult(str)
                }
            },
            shape = RoundedCornerShape(20.dp),
            modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth().height(40.dp)
        ) {

        }


    }


}
