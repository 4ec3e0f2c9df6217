package com.lt.dygzs.common.utils

/**
 * title and detail are lambdas, so their text is built only when it is shown.
 */
class PermissionRequest(
    val permission: Any,
    val title: () -> String,
    val detail: () -> String
)
