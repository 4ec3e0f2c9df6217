package com.lt.english.base

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.umeng.analytics.MobclickAgent
import config.isDebug
import java.util.LinkedList
import utils.PageRegistry
import utils.logD
import utils.logError

abstract class BaseService : Service(), BaseHost {

  override var scope = createScope()
  override val callbacks = LinkedList<() -> Unit>()
  override val thisName = javaClass.simpleName

  /**
   * True while a client is bound. Set in onBind and onRebind, cleared in onUnbind.
   */
  private var bound = false
  var alive = true
    private set

  /**
   * A service has no dialogs, so this always throws.
   */
  override fun dismissDialog() {
    unsupported()
  }

  /**
   * Always throws. It has no dialog to create.
   */
  override fun createDialog(name: String): Nothing = throw RuntimeException()

  open fun unsupported(): Nothing = throw RuntimeException()

  open fun exit() {
    logD(thisName + "#onExit()", "service")
    super.onExit()
  }

  override fun onBind(intent: Intent): IBinder? {
    return try {
      bound = true
      logD(thisName + "#onBind()", "service")
      createBinder(intent)
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
      null
    }
  }

  open fun createBinder(intent: Intent): IBinder? = null

  open fun onUnbound(intent: Intent?) {}

  /**
   * Called when all clients have disconnected from a particular
   * interface published by the service.
   *
   * @param intent The Intent that was used to bind to this service,
   * as given to [Context.bindService]. Note that any extras
   * that were included with the Intent at that point will <em>not</em>
   * be seen here.
   *
   * @return Return true if you would like to have the service's
   * [.onRebind] method later called when new clients bind to it.
   */
  override fun onUnbind(intent: Intent?): Boolean {
    return try {
      bound = false
      logD(thisName + "#onUnbind()", "service")
      onUnbound(intent)
      // The result of super decides whether onRebind is called later. When a failure is swallowed,
      // false is returned instead.
      super.onUnbind(intent)
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
      false
    }
  }

  open fun onRebound(intent: Intent?) {}

  override fun onRebind(intent: Intent?) {
    try {
      bound = true
      logD(thisName + "#onRebind()", "service")
      super.onRebind(intent)
      onRebound(intent)
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  open fun onStarted() = Unit

  override fun onCreate() {
    try {
      alive = true
      logD(thisName + "#onCreate()", "service")
      super.onCreate()
      // Pairs with onPageEnd in onDestroy under the same thisName.
      MobclickAgent.onPageStart(thisName)
      onStarted()
      onInit()
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  open fun onStartIntent(intent: Intent, flags: Int, startId: Int) = Unit

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    return try {
      logD(thisName + "#onStartCommand()", "service")
      // A sticky service restarted by the system gets no intent, and has nothing to handle.
      intent?.let { onStartIntent(it, flags, startId) }
      super.onStartCommand(intent, flags, startId)
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
      // Returned only when a failure is swallowed in a release build.
      0
    }
  }

  /**
   * 停止服务
   */
  override fun close() {
    try {
      // Stops by an explicit intent for the concrete class. Bound clients keep the service running
      // until they unbind.
      stopService(Intent(this, javaClass))
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  open fun onDestroyed() {}

  override fun onDestroy() {
    try {
      alive = false
      logD(thisName + "#onDestroy()", "service")
      super.onDestroy()
      // Teardown order is exit, then registry removal, then the analytics page end, then the
      // subclass hook onDestroyed.
      exit()
      PageRegistry.unregister(this, thisName)
      MobclickAgent.onPageEnd(thisName)
      onDestroyed()
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }
}
