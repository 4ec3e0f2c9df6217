/*
 * Activity screen where the user fills in `移动电话`, `密码` with a visibility toggle and `重复密码`, then
 * submits. Each field reads its value from ResetPasswordViewModel and writes edits back to it, so
 * the view model holds all form state and recomposition shows each change. The `重复密码` field also
 * carries a clear icon and a send-code text, both driven by view model values.
 */
package com.lt.dygzs.common._work.user

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import clicks.throttleClick
import clicks.throttleClickable
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import res.AppIcons
import res.VipStrings
import spacer.horizontalSpace
import spacer.verticalSpace
import theme.ButtonColor
import theme.ButtonTextSize
import theme.GrayColor
import theme.HighlightColor
import theme.SmallTextSize
import util.ActivityHelper
import viewmodel.ResetPasswordViewModel
import widget.LoginColumnLayout
import widget.MButton
import widget.MTextField
import widget.PasswordTextField

/**
 * 修改用户密码的界面
 */
class ReSetPasswordA : BaseComposeActivity() {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes.
     */
    private val viewModel: ResetPasswordViewModel by viewModels()
    @Composable
    override fun ColumnScope.ComposeContent() {
        LoginColumnLayout(this@ReSetPasswordA, VipStrings.MODIFY_PASSWORD) {

            40.verticalSpace
            // The lambda writes every edit back to the view model; input is capped at 30
            // characters.
            MTextField(
                viewModel.`移动电话`,
                { viewModel.`移动电话` = it },
                maxLength = 30,
                hint = VipStrings.MODIFY_PHONE,
                modifier = Modifier.height(40.dp)
            )

            20.verticalSpace
            // The visibility flag goes in as its current value plus a setter bound to its value
            // property, so toggling writes straight to the view model state.
            PasswordTextField(
                viewModel.`密码`,
                viewModel.`显示密码`.value,
                (viewModel.`显示密码`::value)::set,
                Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                VipStrings.NEW_PASSWORD,
            )

            20.verticalSpace
            // This field is capped at 8 characters.
            MTextField(
                viewModel.`重复密码`,
                { viewModel.`重复密码` = it },
                maxLength = 8,
                hint = VipStrings.REPEAT_PASSWORD,
                modifier = Modifier.height(40.dp),
                trailingContent = {
                    // 有输入时显示清除按钮
                    if (viewModel.`重复密码`.isNotEmpty()) {
                        // Shown only while `重复密码` is non-empty; tapping it resets the field to "".
                        Image(
                            AppIcons.clear,
                            "clear",
                            Modifier
                                .size(22.dp)
                                .throttleClickable(500) { viewModel.`重复密码` = "" }
                        )
                        5.horizontalSpace
                    }
                    Text(
                        viewModel.sendCodeText,
                        color = if (viewModel.canSendCode) HighlightColor else GrayColor,
                        fontSize = SmallTextSize,
                        modifier = if (viewModel.canSendCode)
                            Modifier.throttleClick(500, viewModel::sendCode)
                        else
                            Modifier
                    )
                }
            )

            30.verticalSpace
            // remember keeps one lambda instance across recompositions; the button is enabled only
            // while both `密码` and `移动电话` are non-empty.
            MButton(
                VipStrings.MODIFY_PASSWORD,
                remember { { viewModel.submit(this@ReSetPasswordA) } },
                Modifier.fillMaxWidth().height(40.dp),
                ButtonTextSize,
                viewModel.`密码`.value.isNotEmpty() &&
                        viewModel.`移动电话`.isNotEmpty(),
                ButtonColor
            )
        }
    }

    override fun initContent(bundle: Bundle?) {
        // Base setup runs first, then the window and system bars are configured.
        super.initContent(bundle)
        ActivityHelper.initWindow(this)
        ActivityHelper.initSystemBars(this)
    }

}
