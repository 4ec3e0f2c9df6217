package com.lt.dygzs.common.utils

/** Numbers the downloads, so each has a notification of its own */
object DownloadCounter {
    /**
     * Starts at 0 in each process. Callers read it, pick the next number, and store it with set.
     */
    private var count = 0

    fun get(): Int = count

    fun set(value: Int) {
        count = value
    }
}
