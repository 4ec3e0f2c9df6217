/*
 * Edits the user's nickname through a text field bound to userName and a save action in the top
 * bar that validates and submits it. A successful server reply updates UserConfig and UserStore
 * before the page closes.
 */
package com.lt.english._work.user

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lt.english.base.BaseComposeActivity
import common.toast
import config.UserConfig
import input.InputMode
import net.api
import store.UserStore
import util.awaitBoolean
import widget.BaseTextField
import widget.BaseTopBackCompose

class SetUserNameA : BaseComposeActivity() {
    /**
     * Seeded once from UserConfig.name when the activity is created. The text field writes every
     * keystroke back here.
     */
    var userName by mutableStateOf(UserConfig.name)

    @Composable
    override fun ColumnScope.ContentCompose() {
        BaseTopBackCompose("用户名", "保存" to {
            launchScope {
                // Takes a snapshot so that the value checked, sent and stored is the same even if
                // the field changes while the request is in flight.
                val name = userName
                if (name.isEmpty()) {
                    toast("请输入用户名")
                    return@launchScope
                }
                // Nothing changed, so there is no need to call the server
                if (name == UserConfig.name) {
                    finishPage()
                    return@launchScope
                }
                // If the server reports failure, the page stays open with the typed name and no
                // stored value changes.
                if (api.user_setNickName(name).awaitBoolean()) {
                    UserConfig.name = name
                    UserStore.user = UserStore.user?.copy(nickName = name)
                    finishPage()
                }
            }
        })
        BaseTextField(
            userName,
            { userName = it },
            Modifier
                .padding(20.dp)
                .height(40.dp),
            "请输入用户名",
            maxLength = 30,
            inputMode = InputMode.Text
        )
    }
}
