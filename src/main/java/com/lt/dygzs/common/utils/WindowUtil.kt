package com.lt.dygzs.common.utils

import android.app.Activity
import android.view.WindowManager

/** Sets up an activity's window. */
object WindowUtil {
    /** Keeps the screen on while the activity shows, or lets it sleep */
    fun configure(activity: Activity, keepScreenOn: Boolean) {
        // The flag holds only while this window shows. Clearing it lets the system screen timeout
        // apply again.
        if (keepScreenOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
