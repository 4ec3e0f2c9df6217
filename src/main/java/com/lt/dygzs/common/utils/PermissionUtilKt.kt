/*
 * Helper extensions for building, listing, requesting and announcing permissions, with all
 * user-facing text taken from the sub-module string config. requestPermissions needs a top Compose
 * activity to show its dialog; when there is none, it cancels the current coroutine job instead.
 */
package com.lt.dygzs.common.utils

import app.config.SubModuleConfigHolder
import app.coroutine.cancelCurrentJob
import app.stack.ComposeActivityStack
import app.retry.formatOrDefault

/**
 * Returns the manager's 15 permission requests in this fixed order.
 */
fun PermissionManager.toPermissionList(): List<PermissionRequest> {
    return listOf(
        calendarPermission,
        cameraPermission,
        contactsPermission,
        fineLocationPermission,
        recordAudioPermission,
        phoneStatePermission,
        smsPermission,
        photoReadPermission,
        writeStoragePermission,
        photoReadAliasPermission,
        mediaVideoPermission,
        mediaAudioPermission,
        bodySensorsPermission,
        notificationPermission,
        installPermission
    )
}

/**
 * Returns the title of the request, which is used in the dialog's first list.
 */
private fun getDescriptionText(it: PermissionRequest): CharSequence {
    return it.title()
}

/**
 * Returns the detail of the request, which is used in the dialog's second list.
 */
private fun getLabelText(it: PermissionRequest): CharSequence {
    return it.detail()
}

private fun getAppName(): String {
    return SubModuleConfigHolder.getConfig().strings().appName()
}

private fun getPermissionHint(): String {
    return SubModuleConfigHolder.getConfig().strings().permissionHint()
}

fun PermissionManager.createPermissionItem(): PermissionRequest {
    // Makes a request with an empty permission string, using the app name as its title and the
    // permission hint as its detail.
    return PermissionRequest("", {
        getAppName()
    }, {
        getPermissionHint()
    })
}

suspend fun PermissionManager.requestPermissions(list: List<PermissionRequest>) {
    // An empty list returns at once, without showing a dialog.
    if (list.isEmpty().not()) {
        val top = ComposeActivityStack.top()
        if (top == null) {
            // No activity is available to host the dialog, so the calling coroutine's job is
            // cancelled.
            cancelCurrentJob()
        } else {
            // Suspends until the dialog is answered; the message is formatted with the requests'
            // titles joined by commas, then their details joined the same way.
            awaitShowSelectItemDialog(
                top,
                SubModuleConfigHolder.getConfig().strings().permissionDialogMessage().formatOrDefault(
                    list.joinToString(transform = ::getDescriptionText),
                    list.joinToString(transform = ::getLabelText)
                ),
                SubModuleConfigHolder.getConfig().strings().permissionDialogTitle(),
                SubModuleConfigHolder.getConfig().strings().permissionDialogConfirm(),
                cancelText = SubModuleConfigHolder.getConfig().strings().permissionDialogCancel()
            )
        }
    }
}

/**
 * Shows a toast with the permission's title placed into the configured format.
 */
fun PermissionBase.toastPermission(permission: PermissionRequest) {
    ToastUtils.showToast(
        SubModuleConfigHolder.getConfig().strings().permissionToastFormat().formatOrDefault(
            permission.title()
        )
    )
}
