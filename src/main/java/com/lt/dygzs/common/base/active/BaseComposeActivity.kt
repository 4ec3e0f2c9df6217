/*
 * Base class for Compose pages kept in ComposeActivityStack. A host calls showToCompose. On the
 * first composition it runs dispatchCreate and dispatchStart, starts the fade-in on
 * alphaAnimatable, draws the subclass's renderContent, and places the dialog layer on top.
 * handleBack and finish close the page: they stop it, fade it back to the background alpha, then
 * run onDestroy and pass resultCode and resultData to the intent's jumpCallback. The page owns its
 * observers, cleanup actions, back handlers and coroutine scope, and onDestroy consumes, clears or
 * cancels them; isActive makes showMessage and finish do nothing once the page has left both
 * lists.
 */
package com.lt.dygzs.common.base.active

import kotlinx.coroutines.Job

import app.state.ActivityFlowController

import app.compose.theme.pageBackgroundColor

import app.config.ActivityRouter
import app.config.LaunchMode
import app.config.SubModuleConfigHolder
import app.config.singleInstanceActivities

import app.stack.ComposeActivityStack

import compose.dialog.BaseComposeDialog
import compose.dialog.showComposeDialogToWindow

import app.navigation.JumpScope

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.lt.dygzs.common.utils.KMPWaitDialog
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ScreenConfig

import keyevent.KeyEventData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import lifecycle.ActivePage
import lifecycle.ActivityObserver
import lifecycle.LifecycleEvent

/**
 * Compose Activity 基类。
 *
 * 实现 [ActivePage]，提供 Activity 生命周期管理：
 * - 活动检查（[isActive]）
 * - 生命周期事件分发：[onCreate] / [onStart] / [onStop] / [onDestroy]
 * - 返回处理链：[handleBack] / [getBackHandlers]
 * - 动画退出与结果回传：[finish] / [setResult]
 * - 等待弹窗管理：[showMessage] / [dismissMessage] / [getDialogStack]
 * - 状态数据管理：[setIntent] / [setViewModel]
 * - 快捷修饰符：[withBackground]
 *
 * 所有 Compose Activity 页面必须继承此类，并实现 [renderContent] 方法。
 *
 * @see ActivePage Activity 页面契约接口
 * @see ComposeActivityStack 活动栈
 */
abstract class BaseComposeActivity : ActivePage {

    /**
     * Set after the first composition has run dispatchCreate and dispatchStart, so later
     * recompositions of _compose never create the page a second time.
     */
    private var composed: Boolean = false

    /**
     * True between dispatchStart and dispatchStop; finish reads it so stop observers are not
     * notified when the page was never started or is already stopped.
     */
    private var started: Boolean = false

    /**
     * Job handed in by setViewModel and returned unchanged by getViewModel.
     */
    private var viewModel: Job? = null

    /**
     * Compose 帧时钟引用，通过 [rememberCoroutineScope] 提供。
     * 用于在该时钟上执行进出场动画。
     */
    private var frameClock: MonotonicFrameClock? = null

    /**
     * Passed to jumpCallback when the page is destroyed; stays 0 unless setResult is called.
     */
    private var resultCode: Int = 0

    /**
     * Null until setResult is called; finishActivity then passes a new empty JumpScope instead.
     */
    private var resultData: JumpScope? = null

    /**
     * Taken from the runtime subclass, so tag() and every log line name the concrete page;
     * anonymous classes have no simple name and fall back to the literal.
     */
    private val activityName: String = this::class.simpleName ?: "BaseComposeActivity"

    /**
     * Created when the page is constructed and cancelled in onDestroy; this class never recreates
     * it, so work launched through getScope after destroy does not start.
     */
    private var mainScope: CoroutineScope = createScope()

    /**
     * Run in insertion order by onDestroy and then cleared, so each action fires at most once per
     * destroy.
     */
    private val cleanupActions: ArrayList<() -> Unit> = arrayListOf()

    /**
     * Asked in order by handleBack; any stops at the first handler that returns true, so later
     * handlers are not called.
     */
    private val backHandlers: ArrayList<() -> Boolean> = arrayListOf()

    /**
     * Notified by each dispatch method; onDestroy clears the list after notifying, so observers do
     * not outlive the page.
     */
    private val lifecycleObservers: ArrayList<ActivityObserver> = arrayListOf()

    /**
     * 当前生命周期状态
     */
    open var lifecycleState: LifecycleEvent =
        LifecycleEvent.ON_ANY

    /**
     * 默认标题状态，使用配置中的默认标题初始化。
     */
    private val defaultState: MutableState<String> = mutableStateOf(
        SubModuleConfigHolder.get().initStateConfig().normalTitle()
    )

    /**
     * 弹窗栈。
     * 使用 Compose SnapshotStateList 管理，支持响应式添加/移除 Dialog。
     * Dialog 渲染在 Activity 内容之上的覆盖层。
     */
    @get:JvmName("dialogStackList")
    val dialogStack: SnapshotStateList<BaseComposeDialog> = mutableStateListOf()

    /**
     * 淡入淡出动画的 Alpha 值动画器，初始值为 [ScreenConfig.getBackgroundAlpha]。
     */
    val alphaAnimatable = Animatable(ScreenConfig.getBackgroundAlpha())

    /**
     * Starts as an empty JumpScope so getIntent never returns null; setIntent replaces it with the
     * jump data whose jumpCallback finishActivity calls.
     */
    private var intent: JumpScope = JumpScope()

    /**
     * Filled only on desktop platforms by addPendingData.
     */
    private val pendingData: ArrayList<KeyEventData> = arrayListOf()

    /**
     * 给修饰符加上页面背景色
     */
    open fun Modifier.withBackground(): Modifier = background(pageBackgroundColor)

    /**
     * 判断当前是否为移动平台。
     *
     * @apiNote 子类可重写此方法
     */
    open fun isSessionValid(): Boolean = SubModuleConfigHolder.get().getPlatform().isMobile()

    /**
     * 判断是否播放进出场动画，默认仅在移动平台上播放。
     *
     * @apiNote 子类可重写此方法
     */
    open fun isSessionActive(): Boolean = SubModuleConfigHolder.get().getPlatform().isMobile()

    /**
     * 当前 Activity 是否仍在活动栈或单实例列表中
     */
    override fun isActive(): Boolean {
        // The stack is searched first, then the single-instance list, comparing with equals; a
        // page that onDestroy removed from its list is no longer active.
        if (ComposeActivityStack.activities.toList().firstOrNull { it == this } == null) {
            if (ComposeActivityStack.singleInstanceActivities.toList().firstOrNull { it == this } == null) {
                return false
            }
        }
        return true
    }

    fun getDialogStack(): SnapshotStateList<BaseComposeDialog> = dialogStack

    /**
     * 查找弹窗栈中的 [KMPWaitDialog]
     */
    private fun findDialog(): KMPWaitDialog? = dialogStack.firstNotNullOfOrNull { it as? KMPWaitDialog }

    /**
     * 显示或更新等待对话框。
     *
     * 若存在 [KMPWaitDialog]，则更新其消息文本。
     * 若不存在，则创建并显示新的 [KMPWaitDialog]。
     *
     * @param message 要显示的消息文本，传 null 或空串时使用配置中的默认标题
     */
    fun showMessage(message: String?) {
        // A page that has left both lists opens no dialog.
        if (!isActive()) return
        // Only the first wait dialog is reused, so repeated calls change one dialog's text instead
        // of stacking new ones.
        val dialogs = findDialog()
        if (dialogs != null) {
            // 更新已有的 KMPWaitDialog
            dialogs.message.value =
                if (message.isNullOrEmpty()) SubModuleConfigHolder.get().initStateConfig().initTitle() else message
        } else {
            // 无 Dialog，创建新的
            KMPWaitDialog(
                this,
                if (message.isNullOrEmpty()) SubModuleConfigHolder.get().initStateConfig().initTitle() else message
            ).show()
        }
    }

    /**
     * 关闭等待对话框
     */
    fun dismissMessage() {
        // Closes only the first wait dialog; other dialogs stay open, and with none open nothing
        // happens.
        findDialog()?.dismiss()
    }

    /**
     * 等待淡入淡出动画结束（仅在播放动画且动画正在运行时挂起）
     */
    suspend fun awaitAnimationEnd() {
        // Returns at once when animations are off or the fade is idle, so callers only wait while
        // a fade is in progress.
        if (isSessionActive() && alphaAnimatable.isRunning) {
            // snapshotFlow emits the current isRunning value first and again on each change; the
            // first false resumes the caller.
            suspendCancellableCoroutine<Unit> { continuation ->
                snapshotFlow { alphaAnimatable.isRunning }
                    .onEach { running ->
                        if (running) return@onEach
                        continuation.resume(Unit)
                        // Keeps the collector suspended after the single resume, so it ends only
                        // when the page scope is cancelled.
                        awaitCancellation()
                    }
                    .launchIn(getScope())
            }
        }
    }

    /**
     * 获取当前 Activity 的标识名称。
     *
     * @return Activity 类的简名
     */
    override fun tag(): String {
        return activityName
    }

    /** 设置通过跳转传入的数据 */
    open fun setIntent(intent: JumpScope) {
        this.intent = intent
    }

    fun getIntent() = this.intent

    /** Closes the page with its exit animation */
    fun exitWithAnimation() = finish()

    /**
     * 新增需要在平台创建后要输入的数据，仅桌面平台记录
     */
    fun addPendingData(keyData: KeyEventData) {
        // On other platforms the data is dropped.
        if (SubModuleConfigHolder.get().getPlatform().isDesktop()) {
            pendingData += keyData
        }
    }

    /**
     * 设置 ViewModel
     */
    fun setViewModel(block: Job?) {
        this.viewModel = block
    }

    /**
     * 获取 ViewModel
     */
    fun getViewModel(): Job? {
        return this.viewModel
    }

    /**
     * 设置返回码和数据，在 Activity 关闭时通过 jumpCallback 回传
     */
    fun setResult(resultCode: Int, data: JumpScope) {
        // Later calls overwrite earlier ones; only the last pair reaches the callback.
        this.resultCode = resultCode
        this.resultData = data
    }

    /**
     * 销毁 Activity 并把返回码和数据回传给 jumpCallback
     */
    private fun finishActivity() {
        // Destroy runs first, so cleanup actions and observers finish before the caller's callback
        // sees the result.
        onDestroy()

        // 分发 jumpCallback 数据
        val callback = getIntent().jumpCallback

        // Example: setResult(1, data) then finish calls callback(1, data); with no setResult it
        // calls callback(0, JumpScope()).
        if (callback != null) callback.invoke(resultCode, resultData ?: JumpScope())
    }

    /**
     * 关闭 Activity：先停止，需要动画时播放退出动画后再销毁，否则直接销毁。
     */
    open fun finish() {
        // A page already off both lists is not finished again.
        if (!isActive()) return
        // Stop comes before the fade, so observers see ON_STOP while the exit animation plays.
        if (this.started) dispatchStop()
        if (isSessionActive()) {
            val clock = frameClock
            if (clock != null) {
                // 在帧时钟上播放退出动画
                getScope().launch(clock) {
                    alphaAnimatable.animateTo(ScreenConfig.getBackgroundAlpha())
                    finishActivity()
                }
            } else {
                // 回退：frameClock 未初始化时直接设置终值
                launchInScope {
                    alphaAnimatable.snapTo(ScreenConfig.getBackgroundAlpha())
                    finishActivity()
                }
            }
        } else {
            // 不播放动画，直接关闭
            finishActivity()
        }

    }

    /**
     * 执行传入的关闭操作，子类可重写以改变关闭行为。
     */
    open fun finishOrRun(onBackOrFinish: () -> Unit) {
        // The default runs the action immediately; handleBack and finishOnBack both send finish
        // through here, so an override changes both paths.
        onBackOrFinish()
    }

    /**
     * 通过 [finishOrRun] 关闭 Activity。
     */
    fun finishOnBack() {
        finishOrRun(::finish)
    }

    override fun getCleanupActions(): ArrayList<() -> Unit> {
        return cleanupActions
    }

    /**
     * 返回处理器列表，在 [handleBack] 中依次执行，
     * 任一处理器返回 true 表示已处理，不再关闭 Activity
     */
    open fun getBackHandlers(): ArrayList<() -> Boolean> {
        return backHandlers
    }

    override fun getLifecycleObservers(): ArrayList<ActivityObserver> {
        return lifecycleObservers
    }

    /** Tells the observer when this page is attached, resumed, paused and detached */
    fun addObserver(observer: active.ActiveObserver) {
        // Adapts the observer so create, start, stop and destroy map to attach, resume, pause and
        // detach; the wrapper is dropped with the others when onDestroy clears the list.
        lifecycleObservers.add(object : ActivityObserver {
            override fun onCreate(page: ActivePage) = observer.onAttach(page)
            override fun onStart(page: ActivePage) = observer.onResume(page)
            override fun onStop(page: ActivePage) = observer.onPause(page)
            override fun onDestroy(page: ActivePage) = observer.onDetach(page)
        })
    }

    /**
     * 默认返回 false
     */
    open fun disableBackOnHandle(): Boolean {
        return false
    }

    /**
     * 处理返回事件：优先关闭最上层弹窗，其次交给返回处理器，都未处理时关闭 Activity。
     */
    open fun handleBack() {
        // Only the top dialog is checked. Example: if it is not cancelable, the back press is
        // consumed and neither back handlers nor finish run.
        val dialog = dialogStack.lastOrNull()
        if (dialog != null) {
            if (dialog.isCancelable) {
                dialog.dismiss()
            }
            return
        }
        // 由注册的返回处理器处理
        if (getBackHandlers().any { it() }) return
        // 关闭 Activity
        finishOrRun(::finish)
    }

    /**
     * 获取当前 Activity 的协程作用域
     */
    override fun getScope(): CoroutineScope = mainScope


    /**
     * 是否已执行过 onCreate/onStart
     */
    fun isComposed() = composed

    /**
     * 当前是否处于 onStart 之后、onStop 之前
     */
    fun isStarted() = started

    /**
     * 首次组合时依次调用 onCreate、onStart，并播放进场动画，然后渲染页面内容
     */
    @OptIn(ExperimentalComposeApi::class)
    @Composable
    fun ColumnScope._compose() {
        // 获取 Compose 的帧时钟，用于在该时钟上播放动画
        val composeScope = rememberCoroutineScope()
        // Reassigned on every recomposition from the composition's scope, so finish animates on
        // the clock of the current composition.
        frameClock = composeScope.coroutineContext.monotonicFrameClock

        // Keyed on this page; together with composed this keeps create, start and the fade-in to a
        // single run even when the block is re-entered.
        remember(this@BaseComposeActivity) {
            if (!composed) {
                dispatchCreate()
                dispatchStart()
                composed = true
                // 进场动画
                if (isSessionActive()) {
                    val clock = frameClock
                    if (clock != null) {
                        getScope().launch(clock) {
                            // Fades from the background alpha set at construction down to 0.
                            alphaAnimatable.animateTo(0f)
                        }
                    } else {
                        // 回退：frameClock 未初始化时直接设置终值
                        launchInScope {
                            alphaAnimatable.snapTo(0f)
                        }
                    }
                }
            }
        }
        // Drawn on every recomposition, including the first one before the fade-in has advanced.
        renderContent()
    }

    /**
     * 在 Compose 中渲染页面内容
     */
    @Composable
    abstract fun ColumnScope.renderContent()

    /**
     * 在 Compose 中展示此 Activity，离开组合时执行 onStop 和 onDestroy
     */
    @Composable
    fun showToCompose() {
        // Keyed on Unit, so stop and destroy run when this call leaves composition, not on
        // recomposition.
        DisposableEffect(Unit) {
            onDispose {
                dispatchStop()
                onDestroy()
            }
        }
        // The dialog layer comes after the column inside the Box, so dialogs draw over the page
        // content.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 页面内容
                _compose()
            }
            // 弹窗层
            showComposeDialogToWindow()
        }
    }

    /**
     * The state is set before notifying so observers already read ON_CREATE.
     */
    open fun dispatchCreate() {
        LogUtil.info(tag() + "#onCreate()", "activity")
        lifecycleState = LifecycleEvent.ON_CREATE
        for (observer in getLifecycleObservers()) {
            observer.onCreate(this)
        }
    }

    open fun dispatchStart() {
        LogUtil.info(tag() + "#onStart()", "activity")
        started = true
        // Collection lasts while the page is started; dispatchStop ends it.
        ActivityFlowController.startCollecting(this@BaseComposeActivity)
        lifecycleState = LifecycleEvent.ON_START
        for (observer in getLifecycleObservers()) {
            observer.onStart(this@BaseComposeActivity)
        }
    }

    /**
     * Order: cleanup actions, scope cancel, removal from the stack or single-instance list,
     * ON_DESTROY to observers, then clearing the observer list.
     */
    open fun onDestroy() {
        LogUtil.info(tag() + "#onDestroy()", "activity")
        try {
            for (action in getCleanupActions()) {
                action.invoke()
            }
            getCleanupActions().clear() // 清空清理回调列表

            // 取消 Activity 协程任务
            getScope().cancel()
        } catch (e: Throwable) {
            // A throwing cleanup action skips the list clear and the scope cancel; debug builds
            // rethrow, which also skips the removal and observer steps below.
            LogUtil.warnThrowable(e)
            if (SubModuleConfigHolder.get().getPlatform().isDebug()) {
                throw e
            }
        }
        // The launch mode of the concrete class decides which list the page leaves; afterwards
        // isActive returns false.
        if (ActivityRouter.getLaunchMode(this@BaseComposeActivity::class) == LaunchMode.SingleInstance) {
            // 从单实例列表移除
            ComposeActivityStack.singleInstanceActivities.remove(this)
        } else {
            // 从活动栈移除
            ComposeActivityStack.remove(this)
        }
        lifecycleState = LifecycleEvent.ON_DESTROY
        for (observer in getLifecycleObservers()) {
            observer.onDestroy(this)
        }
        // Cleared after notifying, so any later dispatch reaches no observer.
        getLifecycleObservers().clear()
    }

    open fun dispatchStop() {
        LogUtil.info(tag() + "#onStop()", "activity")
        // Cleared before notifying so observers see isStarted() as false.
        started = false
        ActivityFlowController.stopCollecting(this@BaseComposeActivity)
        lifecycleState = LifecycleEvent.ON_STOP
        for (observer in getLifecycleObservers()) {
            observer.onStop(this@BaseComposeActivity)
        }
    }

    /**
     * 关闭当前 Activity，并以相同的 extras 和 jumpCallback 重新打开同类型的 Activity
     */
    fun registerComposeLifecycle() {
        // finish begins closing before the new page is requested; with animation on, the old page
        // is destroyed only after its fade, so for a moment both pages exist.
        finish()
        ActivityRouter.jump(this::class) {
            val source = getIntent()
            extras = source.extras
            jumpCallback = source.jumpCallback
        }
    }

    companion object
}
