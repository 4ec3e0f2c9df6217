/*
 * Login screen activity that renders email and password fields, an error tip, a login button,
 * password-reset and registration links, optional third-party login icons and a debug-only entry,
 * all with Compose inside LoginColumnLayout. Field values, the error message and the login methods
 * live in LoginVM. Each clickable delegates to a debounced action class that holds its own
 * remembered timer. A "loginSuccess" event received through log sets RESULT_OK, and back must be
 * pressed twice within two seconds to exit the app.
 */
package com.lt.english._work.user

import account.AccountManager

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider

import app.AppManager

import com.lt.english.base.BaseComposeActivity

import debug.isDebug

import input.FieldHint
import input.FieldStyle
import input.PasswordTextField

import spacing.HorizontalSpace
import spacing.VerticalSpace

import ui.ColorGray
import ui.ColorPrimary
import ui.observeState

import util.initNavigationBar
import util.initStatusBar
import util.showToast

import viewmodel.ViewModelFactory

import widget.DividerLine
import widget.InputController
import widget.InputTextField
import widget.LinkText
import widget.LoginColumnLayout
import widget.LoginErrorTip

class LoginA: BaseComposeActivity() {

    /**
     * Created on first access through ViewModelProvider with ViewModelFactory, then bound to this
     * activity. ViewModelProvider hands back the retained instance after recreation, so each new
     * activity instance binds that same view model again.
     */
    val viewModel: LoginVM by lazy{
        ViewModelProvider(this, ViewModelFactory(this)).get(LoginVM::class.java).also{
            it.bindOwner(this)
        }
    }

    /**
     * Only the "loginSuccess" event has an effect; sender, args and all other events are ignored.
     * It sets RESULT_OK with an empty Intent for whoever started this screen but does not finish
     * the activity.
     */
    override fun log(sender: Any, event: String, vararg args: Any) {
        if(event == "loginSuccess"){
            val intent = Intent()
            setResult(Activity.RESULT_OK,intent)
        }
    }

    /**
     * The superclass setup runs first, then the system bars are set up and the account state is
     * updated with 0.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initStatusBar(this)
        initNavigationBar(this)
        AccountManager.updateState(0)
    }

    /**
     * Starts at 0, so the first back press always shows the toast instead of exiting.
     */
    private var lastBackPressTime = 0L

    override fun handleBack() {
        val duration = 2000L
        // Example: a press at 10000 ms gives 10000 - 0 > 2000, so it toasts and stores 10000. A
        // press at 11500 gives 1500, which is not more than 2000, so the app exits. A press at
        // 12500 instead would toast again and restart the window.
        if(System.currentTimeMillis()-lastBackPressTime>duration){
            showToast(getString(2131624007))
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        AppManager.exitApp(this)
    }

    @Composable
    override fun ColumnScope.composeContent() {
        // Everything below is placed in the column content of LoginColumnLayout under the title
        // text.
        LoginColumnLayout(this@LoginA,"欢迎登录!",false){
            VerticalSpace(40)
            // Two-way binding: the text comes from viewModel.email, and each edit is written back
            // through the property setter reference, so the field recomposes from view model
            // state.
            InputTextField(
                value = viewModel.email.value,
                onValueChange = viewModel.email::value::set,
                modifier = Modifier.fillMaxWidth().height(40.dp),
                hint = "请输入邮箱",
                maxLength = 30
            )
            VerticalSpace(20)
            // The controller is remembered with viewModel.password as key, so it is rebuilt only
            // if that state object changes. The hint and style are remembered once for the life of
            // this composition.
            PasswordTextField(
                value = viewModel.password.value,
                onValueChange = viewModel.password::value::set,
                remember = viewModel.rememberPassword.value,
                onRememberChange = viewModel.rememberPassword::value::set,
                modifier = Modifier.fillMaxWidth().height(40.dp),
                hint = remember{ FieldHint.of("请输入密码(至少8位)") },
                maxLength = 16,
                controller = remember(viewModel.password){ InputController(viewModel.password) },
                style = remember { FieldStyle.of(RoundedCornerShape(20.dp), Color(0x0A000000)) }
            )
            VerticalSpace(30)
            // errorMessage is observed as Compose state, so the tip recomposes whenever the view
            // model changes the message.
            LoginErrorTip(this@LoginA, viewModel.errorMessage.observeState())
            // The login button below is enabled only when both email and password are non-empty.
            // Its handler ignores clicks within 500 ms of the last run and calls viewModel.login.
            VerticalSpace(10)
            //登录按钮
            Button(
                onClick = LoginClickAction(delay = 500, timer = remember{ mutableStateOf(0L) }, activity = this@LoginA),
                modifier = Modifier.fillMaxWidth().height(40.dp),
                enabled = viewModel.password.value.isNotEmpty() && viewModel.email.value.isNotEmpty(),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = ColorPrimary)
            ){
                Text(text = "登录")
            }
            VerticalSpace(30)
            // IntrinsicSize.Min height lets the 1 dp divider's fillMaxHeight match the link text's
            // height instead of stretching the row.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally).height(IntrinsicSize.Min)
            ){
                // navigate is a no-op here, so the reset intent goes out unchanged except for the
                // single-top flag. This link keeps its own timer, separate from the register
                // link's.
                LinkText(
                    text = "找回密码",
                    modifier = Modifier.clickable(
                        interactionSource = remember{ MutableInteractionSource() },
                        indication = LocalIndication.current,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onClick = ForgotPasswordAction(delay = 500, timer = remember{ mutableStateOf(0L) }, navigate = {}, singleTop = true)
                    )
                )
                HorizontalSpace(30)
                Spacer(modifier = Modifier.background(ColorGray).width(1.dp).fillMaxHeight())
                HorizontalSpace(30)
                LinkText(
                    text = "新用户注册",
                    modifier = Modifier.clickable(
                        interactionSource = remember{ MutableInteractionSource() },
                        indication = LocalIndication.current,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onClick = RegisterAction(delay = 500, timer = remember{ mutableStateOf(0L) }, navigate = {}, singleTop = true)
                    )
                )
            }
            // The "other ways" header appears only when loginMethods is non-empty. The icon row
            // below is always composed but stays empty in that case.
            if(viewModel.loginMethods.isNotEmpty()){
                Row(
                    modifier = Modifier.padding(top = 40.dp, bottom = 20.dp).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    DividerLine(modifier = Modifier.width(30.dp))
                    //以下是第三方登录
                    Text(
                        text = "其他方式登录",
                        modifier = Modifier.padding(horizontal = 10.dp),
                        color = ColorGray,
                        fontSize = 12.sp,
                    )
                    DividerLine(modifier = Modifier.width(30.dp))
                }
            }
            Row(modifier = Modifier.align(Alignment.CenterHorizontally)){
                // The first icon has no start padding and each later one gets 25 dp. The remember
                // calls sit inside the loop, so each icon keeps its own timer and interaction
                // source by position in the list.
                viewModel.loginMethods.forEachIndexed {index, method ->
                    Image(
                        painter = painterResource(method.icon),
                        contentDescription = "",
                        modifier = Modifier.padding(start = (if (index == 0) 0 else 25).dp)
                            .size(40.dp)
                            .clickable(
                                interactionSource = remember{ MutableInteractionSource() },
                                indication = LocalIndication.current,
                                enabled = true,
                                onClickLabel = null,
                                role = null,
                                onClick = LoginMethodAction(delay = 500, timer = remember{ mutableStateOf(0L) }, method = method, activity = this@LoginA)
                            )
                    )
                }
            }
            // An invisible 30 dp tap target that opens the debug entry. In non-debug builds it is
            // not composed at all.
            if(isDebug()){
                Spacer(
                    modifier = Modifier.size(30.dp).clickable(
                        interactionSource = remember{ MutableInteractionSource() },
                        indication = LocalIndication.current,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onClick = OtherLoginAction(delay = 500, timer = remember{ mutableStateOf(0L) }, activity = this@LoginA)
                    )
                )
            }
            VerticalSpace(15)
        }
    }
}
