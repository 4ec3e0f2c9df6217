/*
 * Shows the login screen as a Compose activity with account and password fields, a login button,
 * links to the reset-password and register screens, optional icons for other login ways and, in
 * debug builds, a hidden exit box. Input, tip and loading state live in a LoginViewModel that is
 * created on first access with a saved-state handle, and the login button passes this activity to
 * the model's login call. A "loginSuccess" event, delivered through the registered EventS
 * callback, marks the activity result as OK. Each clickable element goes through a small action
 * class that drops repeat taps inside a threshold, using a remembered timestamp. A second back
 * press within two seconds exits the app.
 */
package com.lt.dygzs.common._work.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import appcontext.currentContext
import click.getClickTime
import click.setClickTime
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import debug.AppProcess
import debug.exit
import debug.isDebug
import launch.launchFlags
import layout.IconRow
import manage.ActivityStack
import manage.exitApp
import page.activity_
import res.Strings
import spacer.HeightSpace
import spacer.WidthSpace
import theme.buttonTextColor
import theme.buttonTextSize
import theme.collectState
import theme.lineGray
import theme.smallTextSize
import time.nowMillis
import util.EventS
import util.Statistics
import util.logError
import util.showToast
import viewmodel.HandleViewModelFactory
import widget.AccountInput
import widget.HorizontalLine
import widget.LinkText
import widget.LoadingButton
import widget.LoginColumnLayout
import widget.LoginTip
import widget.PasswordInput
import widget.SubmitBox

class LoginA : BaseComposeActivity() {

    /**
     * Built on the first getViewModel call rather than at construction, so the activity is set up
     * before the saved-state handle and provider are created. The same handle goes into the
     * factory and, after get, into setSavedStateHandle on the returned model.
     */
    private val viewModelLazy = lazy {
        val modelClass = LoginViewModel::class
        val handle = createSavedStateHandle(modelClass)
        val viewModel = ViewModelProvider(this, HandleViewModelFactory(handle)).get(modelClass.java)
        viewModel.setSavedStateHandle(handle)
        viewModel
    }

    /**
     * Only "loginSuccess" is handled, and any other event name is ignored. It sets RESULT_OK with
     * an empty Intent for the caller that started this screen for a result, and does not finish
     * the activity here.
     */
    override fun onEvent(sender: Any, event: String, args: Array<Any?>?) {
        when (event) {
            "loginSuccess" -> {
                val intent = Intent()
                setResult(RESULT_OK, intent)
            }
        }
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        LoginColumnLayout(this@LoginA, Strings.loginTitle(), false) {

            val viewModel = getViewModel()
            /**
             * 账号
             * */
            val phone = viewModel.account()
            // Reading phone.value here makes this block recompose whenever the account text
            // changes. The input writes each edit straight back into the same state object.
            val phoneValue = phone.value
            // The password visibility state is read for the input and updated from its toggle
            // callback, so it is kept in the model rather than in the composable.
            val showFocus = viewModel.passwordVisible()

            val height = 40.dp

            HeightSpace(40)

            AccountInput(phoneValue, { it ->
                phone.value = it
            }, Modifier.fillMaxWidth().height(height), Strings.accountHint(), maxLength = 30)

            HeightSpace(20)

            PasswordInput(viewModel.password(), showFocus.value, {
                showFocus.value = it
            }, Modifier.fillMaxWidth().height(height), Strings.passwordHint())

            HeightSpace(30)

            LoginTip(this@LoginA, collectState(viewModel.tipState()))

            HeightSpace(10)

            SubmitBox("[Enter]", Modifier.fillMaxWidth().height(height)) {
                // Remembered so the button gets the same lambda on every recomposition. The lambda
                // still fetches the model through getViewModel at the moment of the click.
                val onClick = remember<() -> Unit> {
                    { getViewModel().login(this@LoginA) }
                }
                LoadingButton(
                    Strings.login(),
                    onClick,
                    Modifier.fillMaxSize(),
                    buttonTextSize(),
                    getViewModel().isLoading(),
                    buttonTextColor(),
                )
            }

            HeightSpace(30)

            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally).height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                //重置密码
                val interactionSource1 = remember {
                    MutableInteractionSource()
                }
                val indication1 = LocalIndication.current

                // Holds the last accepted tap time for the reset link. It starts at 0, so the
                // first tap passes the 500 ms check.
                val openResetPasswordClickTime = remember {
                    mutableStateOf(0L)
                }

                LinkText(Strings.resetPassword(), Modifier.clickable(interactionSource1, indication1) {
                    // Passes an empty intent configurator and asks for the extra launch flags. A
                    // new action object is built per tap, but the debounce state lives in the
                    // remembered timestamp.
                    OpenResetPasswordAction(500, openResetPasswordClickTime, {}, true).invoke()
                })

                WidthSpace(30)

                Box(
                    Modifier.background(lineGray()).width(1.dp).fillMaxHeight()
                )

                WidthSpace(30)

                //注册
                val interactionSource2 = remember {
                    MutableInteractionSource()
                }
                val indication2 = LocalIndication.current

                val openRegisterClickTime = remember {
                    mutableStateOf(0L)
                }

                LinkText(Strings.register(), Modifier.clickable(interactionSource2, indication2) {
                    OpenRegisterAction(500, openRegisterClickTime, {}, true).invoke()
                })
            }

            /**
             * 显示其他tab标签
             * */
            val items = viewModel.tabItems()
            // The "other login ways" caption and its side lines appear only when there is at least
            // one tab item. The icon row below is composed either way and is just empty when there
            // are no items.
            if (items.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 40.dp, bottom = 20.dp).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    HorizontalLine(Modifier.width(30.dp))

                    Text(
                        Strings.otherLoginWays(),
                        Modifier.padding(horizontal = 10.dp),
                        color = lineGray(),
                        fontSize = smallTextSize(),
                    )

                    HorizontalLine(Modifier.width(30.dp))
                }
            }

            IconRow(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                items.forEachIndexed { _, item ->
                    val painter = item.icon().invoke()
                    // Calling remember inside the loop keeps one interaction source and one
                    // timestamp per icon, matched by the icon's position in the list.
                    val interactionSource = remember {
                        MutableInteractionSource()
                    }
                    val indication = LocalIndication.current
                    val tabClickTime = remember {
                        mutableStateOf(0L)
                    }
                    Image(
                        painter,
                        "",
                        Modifier.padding(start = 10.dp, end = 10.dp, bottom = 12.dp).size(40.dp)
                            .clickable(interactionSource, indication) {
                                // Each icon has its own timestamp, so quick taps on two different
                                // icons do not block each other.
                                TabItemClickAction(500, tabClickTime, item, this@LoginA).invoke()
                            },
                    )
                }
            }

            // This invisible 30 dp tap target is composed only in debug builds and exits the
            // process.
            if (isDebug()) {
                val exitInteractionSource = remember {
                    MutableInteractionSource()
                }
                val exitIndication = LocalIndication.current

                val exitAppClickTime = remember {
                    mutableStateOf(0L)
                }

                Box(Modifier.size(30.dp).clickable(exitInteractionSource, exitIndication) {
                    ExitAppAction(500, exitAppClickTime).invoke()
                })

            }

            HeightSpace(15)
        }
    }

    override fun initContent(bundle: Bundle?) {
        super.initContent(bundle)

        // This registration is what lets onEvent receive "loginSuccess".
        EventS.registerEventCallback(this)
        EventS.registerExit(this)

        activity_.lastActivity(null)
        // Adds one statistics tag each time this screen's content is initialised.
        Statistics.appendTag("\u8fdb\u5165\u767b\u5f55\u9875\u6b21\u6570")
    }

    /**
     * 上次按返回键的时间
     * */
    private var lastBackPressTime: Long = 0

    /**
     * Two presses within 2000 ms exit the app. With lastBackPressTime at 0, a press at 5,000 ms
     * shows the toast and stores 5,000. A second press at 6,500 ms gives 1,500, which is not above
     * 2000, so exitApp runs; a press at 7,100 ms would show the toast again instead.
     */
    override fun onBackPressed3() {
        val currentTime = nowMillis()
        // 检查距离上次返回时间是否超过2秒
        if (currentTime - lastBackPressTime > 2000) {
            // 显示提示Toast
            showToast(Strings.pressAgainToExit())
            lastBackPressTime = nowMillis()
            return
        }

        ActivityStack.exitApp(this)
    }

    private fun getViewModel(): LoginViewModel {
        return viewModelLazy.value
    }

    /**
     * Debounced launcher for RegisterA. A tap runs only if at least threshold ms have passed since
     * the time stored in state; it then builds and starts the intent and records the tap time.
     */
    class OpenRegisterAction(private val threshold: Int, private val state: MutableState<Long>, private val configIntent: (Intent) -> Unit, private val addFlags:Boolean=false) {
        operator fun invoke() {
            val currentTime = nowMillis()
            // With a threshold of 500 and a last tap at 10,000, a tap at 10,300 gives 9,800, which
            // is less than 10,000, so it is dropped. A tap at 10,500 gives exactly 10,000 and
            // runs.
            if (currentTime - threshold >= getClickTime(state)) {
                try {
                    var mContext = currentContext()
                    val intent = Intent(mContext, RegisterA::class.java)
                    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                    // activity, so the flag is added only in that case.
                    if (mContext !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // The caller's configurator runs before launchFlags are added, so those flags
                    // are added on top of whatever it set.
                    configIntent(intent)
                    if (addFlags) {
                        intent.addFlags(launchFlags())
                    }
                    mContext.startActivity(intent)
                } catch (e: Throwable) {
                    // In release builds the failure is logged and swallowed. In debug builds it is
                    // rethrown, which skips setClickTime, so the timestamp is not updated.
                    e.logError()
                    if (isDebug()) {
                        throw e
                    }
                }

                // The time is stored even when the launch failed and was logged, so a failed tap
                // still blocks taps for the next threshold window.
                setClickTime(state, currentTime)
            }
        }
    }

    /**
     * Uses the same debounce, flag and error steps as OpenRegisterAction, but targets
     * ReSetPasswordA.
     */
    class OpenResetPasswordAction(private val threshold: Int, private val state: MutableState<Long>, private val configIntent: (Intent) -> Unit, private val addFlags:Boolean=false) {
        operator fun invoke() {
            val currentTime = nowMillis()
            if (currentTime - threshold >= getClickTime(state)) {
                try {
                    var mContext = currentContext()
                    val intent = Intent(mContext, ReSetPasswordA::class.java)
                    if (mContext !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    configIntent(intent)
                    if (addFlags) {
                        intent.addFlags(launchFlags())
                    }
                    mContext.startActivity(intent)
                } catch (e: Throwable) {
                    e.logError()
                    if (isDebug()) {
                        throw e
                    }
                }

                setClickTime(state, currentTime)
            }
        }
    }

    /**
     * Debounces a tab icon tap and runs the item's own action with this activity. Errors are
     * logged or rethrown the same way as in the launch actions.
     */
    class TabItemClickAction(private val threshold: Int, private val state: MutableState<Long>,private val item: LoginViewModel.TabItem,
                             private val activity: LoginA) {
        operator fun invoke() {
            val currentTime = nowMillis()
            if (currentTime - threshold >= getClickTime(state)) {
                try {
                    item.action().invoke(activity)
                } catch (e: Throwable) {
                    e.logError()
                    if (isDebug()) {
                        throw e
                    }
                }

                setClickTime(state, currentTime)
            }
        }
    }

    /**
     * Debounces the debug exit tap before calling AppProcess.exit. If that call returns normally,
     * the tap time is recorded like in the other actions.
     */
    class ExitAppAction(private val threshold: Int, private val state: MutableState<Long>) {
        operator fun invoke() {
            val currentTime = nowMillis()
            if (currentTime - threshold >= getClickTime(state)) {
                try {
                    AppProcess.exit()
                } catch (e: Throwable) {
                    e.logError()
                    if (isDebug()) {
                        throw e
                    }
                }

                setClickTime(state, currentTime)
            }
        }
    }
}
