/*
 * Runs each Android service lifecycle callback inside a try/catch that logs through LogUtil,
 * reports any error, and rethrows only when the sub-module config asks for it. Each callback then
 * hands off to an overridable hook: createBinder, onServiceCreated, handleStartCommand,
 * onRebindHook, onUnbound or onPreDestroy. Two flags record whether the service is created and
 * whether it is bound. On destroy, the registered destroyCallbacks run and are cleared, the
 * coroutine scope is cancelled, and the service is passed to ServiceRegistry.unregister.
 */
package com.lt.dygzs.common.base.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.config.SubModuleConfigHolder
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ServiceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// 服务基类
abstract class BaseService: Service() {

    /**
     * Simple name of the concrete subclass; it prefixes every log tag (for example
     * "MyService#onCreate()") and is the name given to ServiceRegistry.unregister.
     */
    val thisName: String = javaClass.simpleName
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling its siblings; the whole
     * scope is cancelled in onDestroy, after the destroy callbacks have run.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Invoked in insertion order during onDestroy, then cleared; if one throws, the later ones,
     * the clear and the scope cancel are skipped for that pass, but unregister still runs unless
     * the error is rethrown.
     */
    val destroyCallbacks = ArrayList<() -> Unit>()

    /**
     * True from the start of onCreate until the start of onDestroy; it stays true if
     * onServiceCreated throws.
     */
    private var active = false



    /**
     * Set to true by onBind and onRebind, and to false by onUnbind.
     */
    private var bound = false

    fun isActive(): Boolean {
        return active
    }



    /**
     * 使用自定义Binder，让Activity可以调用对应方法
     */
    open fun createBinder(intent: Intent): IBinder? {
        return null
    }

    /**
     * Marks the service bound before asking createBinder; with the default null binder, clients
     * cannot bind; after a swallowed error it also returns null.
     */
    override fun onBind(intent: Intent): IBinder? {
        try {
            bound = true
            LogUtil.info("$thisName#onBind()", "service")
            return createBinder(intent)
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
            return null
        }
    }







    /**
     * The flag is set before super.onCreate, and the subclass hook runs only after super, so
     * subclasses initialise on a fully created Service.
     */
    override fun onCreate() {
        try {
            active = true
            LogUtil.info("$thisName#onCreate()", "service")
            super.onCreate()

            onServiceCreated()
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
        }

    }

    /**
     * Order is super.onDestroy, onPreDestroy, callbacks, clear, cancel, unregister; the inner
     * catch lets unregister still run after a callback fails, while a throw from onPreDestroy
     * skips everything after it.
     */
    override fun onDestroy() {
        try {
            active = false
            LogUtil.info("$thisName#onDestroy()", "service")
            super.onDestroy()
            onPreDestroy()
            try {
                // 必须保证执行
                destroyCallbacks.forEach { it.invoke() }
                destroyCallbacks.clear()
                scope.cancel()
            } catch (e: Throwable) {
                LogUtil.reportError(e)
                if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                    throw e
                }
            }
            ServiceRegistry.unregister(this, thisName)

        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
        }

    }

    /**
     * 服务销毁前调用（在父类销毁资源前）
     */
    open fun onPreDestroy() {}

    /**
     * 服务被解绑
     */
    open fun onUnbound(intent: Intent?) {}

    override fun onRebind(intent: Intent?) {
        try {
            bound = true
            LogUtil.info("$thisName#onRebind()", "service")
            super.onRebind(intent)
            // 子类可重写处理重新绑定逻辑
            onRebindHook(intent)
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
        }
    }

    /**
     * 服务重新绑定钩子
     */
    open fun onRebindHook(intent: Intent?) {}

    /**
     * Returns the platform default from super; after a swallowed error it returns
     * START_STICKY_COMPATIBILITY instead.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            LogUtil.info("$thisName#onStartCommand()", "service")
            // A sticky service restarted by the system gets no intent, and has nothing to handle.
            intent?.let { handleStartCommand(it, flags, startId) }
            return super.onStartCommand(intent, flags, startId)
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
            return START_STICKY_COMPATIBILITY
        }
    }

    /**
     * 处理启动命令逻辑钩子
     */
    open fun handleStartCommand(intent: Intent, flags: Int, startId: Int) {}

    /**
     * The flag is cleared before the hook runs; the result comes from super.onUnbind, which
     * decides whether onRebind is called later, and false is returned after a swallowed error.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        try {
            bound = false
            LogUtil.info("$thisName#onUnbind()", "service")
            onUnbound(intent)
            return super.onUnbind(intent)
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
            return false
        }
    }

    /**
     * 服务创建完成后的初始化钩子
     */
    open fun onServiceCreated() {}


}
