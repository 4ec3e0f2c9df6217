package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/**
 * The message embeds errorCode, so it reads the same as the field.
 */
class StreamResetException(
    /** The reason why this stream was abnormally closed.  */
    @JvmField val errorCode: ErrorCode,
) : IOException("stream was reset: $errorCode")
