/*
 * Hosts a stack of compose-based pages inside this single Android activity, held in
 * ComposeActivityStack with the first entry as the top. Incoming intents push a page class and an
 * optional JumpBundle onto that stack, and the home page is pushed first whenever the stack is
 * empty. Composition draws every page from bottom to top and offsets each one by its position.
 * Start, stop and back press are forwarded only to the top page. activeActivityFlow tracks the top
 * page to drive the offsets, the side-slip view and dialogs.
 */
package com.lt.dygzs.common.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.KeyboardUtil
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ScreenConfig
import app.config.ActivityRouter
import app.coroutine.identity
import compose.dialog.showComposeDialogToWindow
import app.retry.jump
import androidx.compose.runtime.LaunchedEffect
import app.retry.throttleClick
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import app.navigation.JumpBundle
import app.navigation.JumpScope
import ui.compose.sideslipView
import app.stack.ComposeActivityStack
import app.compose.theme.MyTheme
import kotlin.math.roundToInt

class Main : BaseActivity() {

    companion object

    /**
     * snapshotFlow reruns the lambda when snapshot state it reads changes and emits only distinct
     * results, so collectors see the top page switch, not every stack change.
     */
    private val activeActivityFlow: Flow<BaseComposeActivity?> =
        snapshotFlow { findTopActivity() }

    /**
     * Lazy, so it is read from ScreenConfig once on first use and then kept; for example, a width
     * of 1080 gives 360.
     */
    private val oneThirdWidth by lazy {
        computeOneThirdWidth()
    }

    override fun createContentView(savedInstanceState: Bundle?): Any? = null

    override fun bindViews(savedInstanceState: Bundle?) {
        // Runs before setContent, so a page pushed from the launch intent is already in the stack
        // at the first composition.
        launchActivityFromIntent()
        // Copied into a local so the composable lambda captures this view.
        val rootView = this.rootView
        setContent {
            composeScaffold(rootView)
        }
        // Makes the ComposeView that setContent placed as the content frame's first child fill the
        // whole frame.
        window.decorView.findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0)
            .identity<ComposeView>()
            .layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onStarted() {
        super.onStarted()
        // Starts the top page only if it is already composed and not yet started, so the start is
        // not sent twice.
        ComposeActivityStack.activities.firstOrNull()?.let {
            if (it.isComposed() && !it.isStarted()) {
                it.dispatchStart()
            }
        }
    }

    override fun onBackPressedFallback() {
        // The base fallback runs when the stack is empty or when handleBack yields null.
        ComposeActivityStack.activities.firstOrNull()?.handleBack() ?: super.onBackPressedFallback()
    }

    override fun onStopHook() {
        super.onStopHook()
        ComposeActivityStack.activities.firstOrNull()?.let {
            // Mirrors onStarted: only a started top page receives a stop.
            if (it.isStarted()) {
                it.dispatchStop()
            }
        }
    }

    override fun handleNewIntent(intent: Intent?) {
        super.handleNewIntent(intent)
        launchActivityFromIntent()
    }

    override fun restoreState(outState: Bundle) {
        super.restoreState(outState)
        // If restoring left no pages, the home page is pushed so there is something to show.
        if (ComposeActivityStack.activities.isEmpty()) {
            jump(ActivityRouter.getHomeClazz())
        }
    }

    /**
     * 从Intent中读取activity的启动参数启动它到栈
     */
    private fun launchActivityFromIntent() {
        // The home page goes in first, so a page from the intent is stacked above it.
        if (ComposeActivityStack.activities.isEmpty()) {
            jump(ActivityRouter.getHomeClazz())
        }
        val intent = intent ?: return
        // The class comes from a Class extra, or else from a class name resolved by reflection.
        // With neither, only the home-page check above takes effect.
        val activityClass = intent.getSerializableExtra("LAUNCH_ACTIVITY_CLASS") as? Class<*>
            ?: intent.getStringExtra("LAUNCH_ACTIVITY_CLASS_NAME")?.let {
                LogUtil.runCatching {
                    Class.forName(it)
                }
            }
            ?: return
        // Optional: a missing extra, or one that is not a JumpBundle, gives null, and the jump
        // goes ahead without a bundle.
        val bundle = intent.getSerializableExtra("LAUNCH_ACTIVITY_BUNDLE") as? JumpBundle
        jump(activityClass.kotlin) {
            jumpToActivity(bundle, this)
        }
    }

    private fun jumpToActivity(bundle: JumpBundle?, jumpScope: JumpScope) {
        bundle?.let {
            jumpScope.setBundle(it)
        }
    }

    private fun computeOneThirdWidth(): Int {
        return ScreenConfig.width() / 3
    }

    @Composable
    private fun composeScaffold(rootView: ViewGroup) {
        MyTheme {
            composeFillScreen(rootView)
        }
    }

    @Composable
    private fun composeFillScreen(rootView: ViewGroup) {
        Box(Modifier.fillMaxSize()) {
            composeActivityList(rootView)
        }
    }

    @Composable
    private fun BoxScope.composeActivityList(rootView: ViewGroup) {
        val activeActivityState = activeActivityFlow.collectAsState(null)
        val list = ComposeActivityStack.activities.toList()
        // Going from the last entry down to index 0 composes the top page last, so it draws above
        // the others.
        for (i in list.size - 1 downTo 0) {
            val activity = list[i]
            // key ties each subtree to its page object, so effects and state follow the page when
            // indices shift on push or pop.
            key(activity) {
                // Restarts whenever this page's "is top" flag changes: a page covered by a new one
                // is stopped, and a page that becomes the top after a pop receives dispatchStart if
                // it is composed and not yet started.
                LaunchedEffect(i == 0) {
                    if (i == 0 && activity.isComposed() && !activity.isStarted()) {
                        activity.dispatchStart()
                    } else if (i != 0 && activity.isStarted()) {
                        activity.dispatchStop()
                    }
                }
                val modifier = Modifier.fillMaxSize()
                    .offset {
                        computeActivityOffset(activeActivityState.value, i, activity)
                    }
                    .let {
                        // Only the top page gets a shadow and a throttled click that hides the
                        // keyboard.
                        if (i == 0) {
                            it.shadow(3.dp).throttleClick {
                                initGroup(rootView)
                            }
                        } else {
                            it
                        }
                    }
                Column(with(activity) { modifier.withBackground() }) {
                    composeActivityContent(activity)
                }
            }
        }
        // These use the page reported by the flow, not the list read above.
        sideslipView(activeActivityState)
        activeActivityState.value?.let { it.showComposeDialogToWindow() }
    }

    @Composable
    private fun ColumnScope.composeActivityContent(activity: BaseComposeActivity) {
        with(activity) {
            _compose()
        }
    }

    /**
     * 栈顶页按自身动画偏移, 下一页做三分之一的视差偏移, 其余页移出屏幕
     */
    private fun computeActivityOffset(
        activeActivity: BaseComposeActivity?,
        index: Int,
        activity: BaseComposeActivity
    ): IntOffset {
        return when {
            // The top page, or the page the flow still reports as active, moves by its own
            // animated value, or by 0 when its session is not valid.
            index == 0 || activeActivity == activity -> {
                IntOffset(
                    if (activity.isSessionValid()) activity.alphaAnimatable.value.roundToInt() else 0,
                    0
                )
            }

            // Parallax: the page below moves a third of the top page's offset, starting a third of
            // the screen to the left. With a width of 1080, a top offset of 0 gives -360 and a top
            // offset of 1080 gives 0.
            index == 1 && activeActivity != null -> {
                val width = activeActivity.alphaAnimatable.value.roundToInt() / 3 - oneThirdWidth
                IntOffset(width, 0)
            }

            else -> {
                // Deeper pages, and the page below when no active page is known, are pushed far
                // off to the right.
                IntOffset(99999, 0)
            }
        }
    }

    private fun initGroup(rootView: ViewGroup) {
        LogUtil.runCatching {
            KeyboardUtil.hideKeyboard(rootView)
        }
    }

    private fun findTopActivity(): BaseComposeActivity? {
        // The first entry is treated as the top page throughout this class.
        return ComposeActivityStack.activities.firstOrNull()
    }
}
