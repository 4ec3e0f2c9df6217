package com.lt.dygzs.common.utils

/** The wire form of parameter values and replies: the backend takes and sends plain text */
object TextCodec {
    /**
     * Identity: both directions return the text unchanged.
     */
    fun encode(text: String): String = text
    fun decode(text: String): String = text
}
