package http

import bytes.readBytes
import io.ktor.utils.io.m

/**
 * 读取响应内容的全部字节
 */
suspend fun readResponse(permissionHelper: PermissionHelper): Any? =
    permissionHelper.content.m().readBytes()
