package com.lt.dygzs.common.utils

/**
 * name and requestReason are lambdas, so their text is built only when it is shown.
 */
class PermissionRequest(
    val permission: Any,
    val name: () -> String,
    val requestReason: () -> String
)
