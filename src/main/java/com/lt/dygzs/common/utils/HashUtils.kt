package com.lt.dygzs.common.utils

import java.security.MessageDigest

/**
 * Each byte gives two hex digits, so the result is always 32 characters; 0x0f gives "0f".
 */
object HashUtils {
    /** The MD5 of the bytes, as lower-case hex */
    fun md5(bytes: ByteArray): String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
