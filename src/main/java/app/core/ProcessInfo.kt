package app.core

import android.os.Looper
import com.lt.dygzs.common.app.App

/** Which process and thread code runs on. */
object ProcessInfo {
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** The app's own process, named after its package */
    fun isMainProcess(): Boolean = App.processName.let { it == null || it == App.instance?.packageName }

    /** Crash reports are sent from the main process */
    fun isUploadProcess(): Boolean = isMainProcess()

    /** Stack entries may be changed here: on the main thread */
    fun isAvailable(): Boolean = isMainThread()

    /** The app's WeChat API */
    fun getApi() = app.common.wxApi
}
