/*
 * Asks, through a dialog on the top Compose activity, whether to open settings for a permission.
 * On a true answer it launches the settings screen from the top activity on ActivityStack.
 */
package com.lt.dygzs.common.utils

import app.config.SubModuleConfigHolder as ModuleConfigHolder
import app.retry.formatOrDefault
import app.stack.ActivityStack
import app.stack.ComposeActivityStack
import com.lt.dygzs.common.base.activity.BaseActivity

private fun PermissionBase.onPermissionResult(granted: Boolean) {
    if (granted) {
        // Nothing happens if the top activity is not a BaseActivity.
        val activity = ActivityStack.top() as? BaseActivity ?: return
        PermissionManager.launchSettingsForResult(activity, null, this)
    }
}

fun PermissionBase.requestPermissionInSettings(permission: PermissionRequest) {
    val activity = ComposeActivityStack.top() ?: return
    PermissionManager.showPermissionDialog(
        activity,
        ModuleConfigHolder.config.texts().permissionDialogFormat().formatOrDefault(permission.title())
    ) {
        onPermissionResult(it)
    }
}
