/*
 * Lets the user edit their nickname. The typed text lives in Compose state that starts as the
 * stored profile nickname. The input field reads that state through getName and writes it through
 * setName. The title bar's confirm action launches the save routine, which reads the same state.
 */
package com.lt.dygzs.common._work.user

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import strings.VipStrings

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import widget.InputTextField
import widget.TitleBar

import style.TextFieldStyle

import task.launchTask

import profile.UserProfile

class SetUserNameA(): BaseComposeActivity(){
    /**
     * Seeded once when the activity is created, so later profile changes don't reset what the user
     * has typed.
     */
    private val nameState = mutableStateOf(UserProfile.nickname())
    internal fun setName(value: String){
        nameState.value = value
    }
    internal fun getName(): String = nameState.value

    @Composable
    override fun ColumnScope.ComposeContent(){
        this@SetUserNameA.TitleBar(
            title = VipStrings.setNameTitle(),
            btTextColor = remember{
                // Remembered so the confirm label and its click handler stay the same pair across
                // recompositions.
                VipStrings.confirmText() to {
                    launchTask(this@SetUserNameA) {
                        SetUserNameActivitySaveNickname()
                    }
                }
            },
        )


        //用于填写姓名的文本框
        InputTextField(
            content = getName(),onValueChange = { setName(it) },
            modifier = Modifier.padding(20.dp).height(40.dp),
            maxLength = 30,
            textColor = TextFieldStyle.normal(),
            placeholder = VipStrings.nameHint(),
        )
    }

}
