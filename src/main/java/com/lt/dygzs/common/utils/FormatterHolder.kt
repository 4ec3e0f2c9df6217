/*
 * Holds one shared formatter, built by toReadable over newBuffer(8), and a static format that
 * hands the size to the given LongFormatter.
 */
package com.lt.dygzs.common.utils

import buffer.newBuffer
import buffer.toReadable

abstract class FormatterHolder  {
    companion object{
        @JvmStatic
        val formatter=toReadable(newBuffer(8))
        @JvmStatic
        fun format(size:Long,l2S: Formatters.LongFormatter):String=l2S.format(size)
    }
}
