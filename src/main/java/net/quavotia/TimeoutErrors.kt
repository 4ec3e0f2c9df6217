package net.quavotia

import java.net.SocketTimeoutException

/**
 * Builds a socket timeout and attaches the given cause through initCause.
 */
fun NewTimeoutException(message: String, cause: Throwable?) =
    SocketTimeoutException(message).also {
        it.initCause(cause)
    }
