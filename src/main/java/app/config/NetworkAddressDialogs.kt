/*
 * Shows a dialog on the top activity for choosing the network address, either from a scrollable
 * list of preset channels or by typing one. Either path writes the chosen value to PreferenceStore
 * under configStore.addressKey and then calls ComposeActivityStack.exitApp(). Nothing is shown
 * unless appInfo.isUpdateRequired is true and an activity is on the stack.
 */
package app.config

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import app.compose.theme.dialogShape
import compose.dialog.DialogLayout
import ui.compose.HeightSpacer as VerticalSpacer
import app.stack.ComposeActivityStack
import app.time.Clock
import ui.compose.TextButton
import ui.compose.MTextField
import com.lt.dygzs.common.utils.DialogHelper
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.warnThrowable
import com.lt.dygzs.common.utils.showComposeDialog

/** 显示网络环境选择对话框 */
fun ChannelInfo.showSelectNetworkAddressDialog() {
    if (!SubModuleConfigHolder.config.appInfo.isUpdateRequired) {
        return
    }
    // With no activity on the stack the function returns without showing anything or reporting it.
    val activity = ComposeActivityStack.top() ?: return
    // Each channel must be a String, or the cast throws; its first '|' segment is the label and
    // its last is the stored value, so "A|b" shows "A" and stores "b", while a channel without '|'
    // uses the same text for both.
    val channelsList = ChannelInfo.getChannels().map {
        (it as String).split('|')
    }
    DialogHelper.showComposeDialog(activity, DialogLayout.CenterVertical) {
        Column(
            Modifier
                .padding(horizontal = 40.dp)
                .background(Color.White, dialogShape)
                .padding(10.dp)
            , Arrangement.Top
        ) {
            LazyColumn(Modifier.heightIn(min = 0.dp, max = 300.dp)) {
                // Lazy list keys must be unique, so no two channels may share a final segment.
                items(
                    channelsList,
                    key = { it.last() }
                ) { item ->
                    val flag = if (item.last() == ChannelInfo.getChannelName()) {
                        "*"
                    } else ""
                    // The entry whose stored value equals the current channel name gets a trailing
                    // star, for example "A" becomes "A*".
                    val text = item.first() + flag
                    // Each row keeps its own last-click time, starting at 0, so the first click on
                    // a row always passes the check below.
                    var viewTime by remember { mutableStateOf(0L) }
                    Text(
                        text = text,
                        modifier = Modifier.clickable(
                            remember { MutableInteractionSource() },
                            LocalIndication.current
                        ) {
                            // 500ms 内的重复点击不处理
                            val now = Clock.now()
                            // Example: a click at 10000 sets viewTime to 10000; a click at 10300
                            // fails because 9800 is below 10000; a click at 10500 passes.
                            if (now - 500 >= viewTime) {
                                try {
                                    PreferenceStore.putString(
                                        SubModuleConfigHolder.config.configStore.addressKey,
                                        item.last()
                                    )
                                    ComposeActivityStack.exitApp()
                                } catch (e: Throwable) {
                                    warnThrowable(e)
                                    // After logging, the error is rethrown only while
                                    // isUpdateRequired is still true; otherwise it is swallowed.
                                    if (SubModuleConfigHolder.config.appInfo.isUpdateRequired) {
                                        throw e
                                    }
                                }
                                // Set after the attempt, so a click whose error was swallowed
                                // still starts a new 500 window.
                                viewTime = now
                            }
                        }
                    )
                }
            }
            VerticalSpacer(30)

            Text("手动设置:")
            var etAddress by remember {
                // The field starts with the current channel name, so pressing the button unchanged
                // stores that name again.
                mutableStateOf(ChannelInfo.getChannelName())
            }
            MTextField(
                value = etAddress,
                onValueChange = {
                    etAddress = it
                },
                modifier = Modifier.height(40.dp)
            )
            // This path has no click throttle; it stores the field's text as typed and exits.
            TextButton(
                "使用手动设置",
                onClick = {
                    val str = etAddress
                    PreferenceStore.putString(
                        SubModuleConfigHolder.config.configStore.addressKey,
                        str
                    )
                    ComposeActivityStack.exitApp()
                }
            )
        }
    }
}
