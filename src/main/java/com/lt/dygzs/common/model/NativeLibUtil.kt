/*
 * Loads native-lib and declares four native functions that return strings, whose trailing
 * arguments default to app values or to entries of z.
 */
package com.lt.dygzs.common.model

import app.common.ApplicationHolder.appContext

object NativeLibUtil {
    /**
     * Runs on first access to the object, so the library is loaded before any external call binds.
     */
    init {
        System.loadLibrary("native-lib")
    }
    /**
     * The defaults call appContext() on each call, so the context must already be ready.
     */
    external fun f(
        p0:Any,p1:Any=appContext().packageName, p2:Any=appContext().packageManager
    ):String

    external fun o(
        p0:Any,p1:Any=appContext().packageName, p2:Any=appContext().packageManager
    ): String

    external fun q(
        p0:Any,
        p1: Any= z[0],
        p2: Any= z[1],
        p3: Any= z[2],
        p4: Any= z[3],
    ): String

    // Default arguments for q and w; never assigned on the Kotlin side
    private lateinit var z:List<Any>

    external fun w(
        p0:Any,
        p1: Any= z[0],
        p2:  Any=z[1],
        p3:  Any=z[2],
        p4:  Any=z[3],
    ): String

}
