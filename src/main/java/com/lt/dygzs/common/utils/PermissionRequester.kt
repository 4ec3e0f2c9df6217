/*
 * Answers a rationale request by asking again and a denial by sending the user to settings.
 */
package com.lt.dygzs.common.utils

abstract class PermissionRequester : PermissionBase() {

    override fun requestPermissionRationale(permission: PermissionRequest) {
        requestPermission(permission)
    }

    override fun onPermissionDenied(permission: PermissionRequest) {
        requestPermissionInSettings(permission)
    }
}
