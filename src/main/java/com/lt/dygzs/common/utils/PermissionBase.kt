package com.lt.dygzs.common.utils

/** The caller of a permission request: told when everything is granted, or what is denied. */
abstract class PermissionBase {
    /**
     * Every callback does nothing by default, so override only those needed.
     */
    open fun onAllGranted() {}

    /** The system asks to explain the permission before it is requested again */
    open fun requestPermissionRationale(permission: PermissionRequest) {}

    open fun onPermissionDenied(permission: PermissionRequest) {}

    /** Asks for the permission again: by default a toast names it */
    open fun requestPermission(permission: PermissionRequest) = toastPermission(permission)
}
