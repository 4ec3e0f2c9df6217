package app.common

import android.content.Context
import com.lt.dygzs.common.app.App

/** The application context, read under the names its callers use. */
object ApplicationHolder {
    /**
     * The !! throws if this is read before App.instance is set.
     */
    val context: Context get() = App.instance!!

    fun context(): Context = context

    fun appContext(): Context = context

    val appContext: Context get() = context
}
