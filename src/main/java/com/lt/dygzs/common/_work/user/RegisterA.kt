package com.lt.dygzs.common._work.user

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import click.debounceClick
import click.debounceClickable
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import res.Drawables
import res.VipStrings
import spacer.HorizontalSpacer
import spacer.VerticalSpacer
import ui.activeTextColor
import ui.buttonColor
import ui.buttonTextSize
import ui.collectValue
import ui.inactiveTextColor
import ui.smallTextSize
import util.ActivityHelper
import viewmodel.RegisterViewModel
import widget.LoginAgreement
import widget.LoginColumnLayout
import widget.MButton
import widget.MPasswordField
import widget.MTextField
import widget.TagBox

/**
 * Registration screen: account, password and verification code fields, then an agreement and a
 * register button enabled by canRegister().
 */
class RegisterA : BaseComposeActivity() {

    private val viewModel by lazyViewModel<RegisterViewModel>()

    @Composable
    override fun ColumnScope.ComposeContent() {
        LoginColumnLayout(VipStrings.title()) {
            VerticalSpacer(40)
            // Account input is capped at 30 characters.
            MTextField(
                viewModel.account(),
                { viewModel.setAccount(it) },
                Modifier.height(40.dp),
                VipStrings.accountHint(),
                maxLength = 30
            )
            VerticalSpacer(20)
            // Visibility is read and written through the same passwordVisible() state, so the
            // toggle survives recomposition without any local state.
            MPasswordField(viewModel.password(), viewModel.passwordVisible().value, { viewModel.passwordVisible().value = it }, Modifier.fillMaxWidth().height(40.dp), VipStrings.passwordHint())
            VerticalSpacer(20)
            // Typed input is capped at 8 characters; the clear button below resets the code to an
            // empty string.
            MTextField(
                viewModel.verifyCode(),
                { viewModel.setVerifyCode(it) },
                Modifier.height(40.dp),
                VipStrings.codeHint(),
                maxLength = 8,
                trailingIcon = {
                    // Clear button, only while a code has been typed
                    if (viewModel.verifyCode().isNotEmpty()) {
                        Image(
                            Drawables.clearIcon(),
                            "clear",
                            Modifier.size(22.dp).debounceClickable { viewModel.setVerifyCode("") }
                        )
                        HorizontalSpacer(5)
                    }
                    Text(
                        viewModel.sendCodeText(),
                        color = if (viewModel.canSendCode()) activeTextColor else inactiveTextColor,
                        fontSize = smallTextSize,
                        modifier = if (viewModel.canSendCode()) Modifier.debounceClick(viewModel::sendCode) else Modifier
                    )
                }
            )
            VerticalSpacer(30)
            // collectValue reads the agreement state in composition, so a change to it redraws
            // this screen.
            LoginAgreement(this@RegisterA, collectValue(viewModel.agreementState()))
            VerticalSpacer(10)
            TagBox("[Enter]", Modifier.fillMaxWidth().height(40.dp)) {
                MButton(
                    VipStrings.registerText(),
                    remember {
                        {
                            // The lambda is wrapped in remember, so MButton receives the same
                            // instance on every recomposition; it passes this activity to register
                            // on each click.
                            viewModel.register(this@RegisterA)
                        }
                    },
                    Modifier.fillMaxSize(),
                    buttonTextSize,
                    viewModel.canRegister(),
                    buttonColor
                )
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The base setup runs first, and only then is this activity registered with
        // ActivityHelper.
        super.initContent(savedInstanceState)
        ActivityHelper.init(this)
        ActivityHelper.attach(this)
    }
}
