/*
 * Click handler that finishes the activity, ignoring taps that arrive within interval milliseconds
 * of the last accepted one. The last accepted time lives in caller-owned state, read and written
 * through lastClickTime and setLastClickTime.
 */
package com.lt.english._work.target

import androidx.compose.runtime.MutableState
import composeext.lastClickTime
import composeext.setLastClickTime
import config.isThrowOnError
import timeutil.nowMillis
import util.logThrowable

/**
 * 点击时关闭当前`Activity`，距上一次有效点击不足间隔时间的点击会被忽略。
 *
 * @param interval 两次有效点击之间的最小间隔时间。
 * @param state 一个可变状态，用于存储上一次有效点击的时间戳。
 * @param activity 当前的`Activity`对象，用于调用`finish()`方法关闭`Activity`。
 */
class FinishOnDoubleTap(private val interval: Int, private val state: MutableState<Long>, private val activity: ArticleTargetA): ()->Unit{
    override fun invoke() {
        val timeStamp = nowMillis()
        // With last 1000 and interval 500, a tap at 1400 gives 900, which is under 1000, so it is
        // ignored; a tap at 1500 is accepted.
        if(timeStamp- interval >= lastClickTime(state)){
            try {
                activity.finish()
            } catch (e: Throwable) {
                e.logThrowable()
                // When the error is rethrown, the timestamp below is not recorded.
                if (isThrowOnError()) {
                    throw e
                }
            }
            // Reached only when finish succeeded or its error was logged and swallowed.
            setLastClickTime(state,timeStamp)
        }
    }
}
