package net.quavotia

import java.net.ConnectException

/**
 * A connect exception that exposes its cause through an overridden property.
 */
class ConnectFailure(message: String, override val cause: Throwable?) : ConnectException(message)
