/*
 * Checks whether a package is installed by asking PackageManager for its application info; a null
 * or empty name gives false, and a not-found error is logged at info level and gives false.
 */
package com.lt.dygzs.common.utils

import android.content.pm.PackageManager
import android.text.TextUtils
import app.common.ApplicationHolder.appContext

object PackageUtil {

    fun isPackageInstalled(packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageManager = appContext.packageManager
        return try {
            packageManager.getApplicationInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            info(e.message)
            false
        }
    }
}
