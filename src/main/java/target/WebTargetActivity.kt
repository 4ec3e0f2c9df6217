/*
 * Screen that takes a web address and loads the words of the text fetched from it. The column
 * shows a back arrow with throttled clicks, a headed underline box, a rounded, bordered search
 * field bound to url, and a button. Pressing the button runs onSearchClick. It fetches a string
 * for url inside TargetLoadingDialog.loadAndShow and returns the split words as the block's list.
 * A failed fetch yields an empty list.
 */
package target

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.errorColor
import app.i18n.Painters
import app.net.ApiClient
import app.time.Clock
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.LogUtil
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer
import ui.compose.BottomLineBox
import androidx.compose.ui.text.TextStyle
import ui.compose.MTextField
import ui.compose.TopStatusBar

/**
 * 网址目标页面
 */
class WebTargetActivity : BaseComposeActivity() {

    /**
     * Observable state: each edit from the text field below writes here and recomposes the field,
     * and onSearchClick reads the value held at click time.
     */
    var url by mutableStateOf("")

    private val counter = mutableStateOf(value = 0)

    /**
     * Runs the fetch and split work as the block of TargetLoadingDialog.loadAndShow, and the list
     * the block returns is what loadAndShow receives.
     */
    private fun onSearchClick() {
        TargetLoadingDialog.loadAndShow(this) {
            val t = try {
                ApiClient.api.getNetString(url)
            } catch (e: Exception) {
                // Any exception from the request is logged and the block returns an empty list at
                // once, so splitWords never runs without a fetched string.
                LogUtil.warnThrowable(e)
                return@loadAndShow emptyList()
            }
            // Reached only with a successfully fetched string, and its split result becomes the
            // block's return value.
            TargetLoadingDialog.splitWords(t)
        }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        TopStatusBar()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            WidthSpacer(11)
            // Remembered so that the interaction source and the throttle timestamp survive
            // recomposition. A fresh value on each recomposition would reset the last click time
            // to 0.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = LocalIndication.current
            val lastClickTime = remember { mutableStateOf(0L) }
            Image(
                painter = Painters.getBack(),
                contentDescription = "返回",
                modifier = Modifier
                    .size(Dp(22f))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication
                    ) {
                        /**
                         * 点击间隔超过500毫秒才响应下一次用户操作
                         */
                        val currentTime = Clock.now()
                        // A click passes when at least 500 has elapsed since the last accepted
                        // one. With the last click at 1000, a click at 1400 gives 900 < 1000 and
                        // is dropped, while one at 1500 gives 1000 >= 1000 and exits. The starting
                        // value of 0 lets the first click through once the clock reads 500 or
                        // more.
                        if (currentTime - 500 >= lastClickTime.value) {
                            ActionGuard.guard { exitWithAnimation() }
                            // Updated only for accepted clicks, so dropped taps do not push the
                            // window forward.
                            lastClickTime.value = currentTime
                        }
                    }
            )
        }
        HeightSpacer(31)
        // Draws the header from WebTargetComposables.bottomContent inside a 6 dp error-colored
        // line, centered in the column.
        BottomLineBox(
            height = Dp(6f),
            color = errorColor,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            content = WebTargetComposables.bottomContent
        )
        HeightSpacer(59)
        Box(
            modifier = Modifier
                .height(Dp(40f))
                .fillMaxWidth()
                .padding(horizontal = Dp(40f)),
            contentAlignment = Alignment.TopStart
        ) {
            // The row fills the 40 dp box, and a 20 dp corner radius on a 40 dp height rounds the
            // border fully at both ends.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        BorderStroke(Dp(1f), errorColor),
                        RoundedCornerShape(20.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                WidthSpacer(14)
                Image(
                    painter = Painters.getSearch(),
                    contentDescription = "搜索",
                    modifier = Modifier.Companion.size(Dp(24f))
                )
                // weight(1f) gives the field all the width left after the icon and the two 14-unit
                // spacers.
                MTextField(
                    value = url,
                    onValueChange = { url = it },
                    modifier = Modifier
                        .height(Dp(40f))
                        .weight(1f),
                    placeholder = "请输入网址",
                    textStyle = TextStyle(fontSize = 18.sp)
                )
                WidthSpacer(14)
            }
        }
        HeightSpacer(60)
        // Matches the search field's 40 dp height, 20 dp corners and 40 dp side padding, and takes
        // its label from WebTargetComposables.rowContent.
        Button(onClick = {
            onSearchClick()
        }, modifier = Modifier
            .padding(horizontal = Dp(40f))
            .fillMaxWidth()
            .height(Dp(40f)), shape = RoundedCornerShape(20.dp),content = WebTargetComposables.rowContent)
    }





}
