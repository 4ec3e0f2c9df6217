/*
 * Hides the soft keyboard for a view, or for the root view of the top activity when it is a
 * BaseActivity. On ACTION_UP, handleTouchEvent posts a check that takes the focused view, tests
 * the touch against its window bounds with isTouchOutsideEditText and, if the touch is outside,
 * passes that view to hideKeyboard.
 */
package com.lt.dygzs.common.utils

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.config.config
import app.core.ThreadRunner
import app.stack.ActivityStack
import com.lt.dygzs.common.base.activity.BaseActivity

@Suppress("MemberVisibilityCanBePrivate")
object KeyboardUtil {
    /**
     * Taken from the first view's context, then reused by later calls.
     */
    private var inputMethodManager: InputMethodManager? = null

    fun hideKeyboardForTopActivity() {
        hideKeyboard((ActivityStack.top() as? BaseActivity)?.rootView)
    }

    fun hideKeyboard(view: View?) {
        // A missing view, such as a top activity that is not a BaseActivity, throws in debug
        // builds and is only logged otherwise.
        if (view == null) {
            if (config.subModuleConfig.isDebug) {
                throw RuntimeException("view is null")
            }
            error("KeyBoardUtil.hideKeyboard 30 : view is null")
            return
        }
        val imm = inputMethodManager
                ?: view.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager = imm

        val active = imm?.isActive ?: return

        if (!active) {
            return
        }

        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0) // hide
    }

    fun handleTouchEvent(activity: Activity, ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_UP) {
            ThreadRunner.post {
                val v = activity.currentFocus
                if (isTouchOutsideEditText(v, ev)) {
                    hideKeyboard(v)
                }
            }
        }
    }

    fun isTouchOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val top = location[1]
            val bottom = v.height + top
            val left = location[0]
            val right = v.width + left
            // Bounds are exclusive: with the field at window (100, 200) sized 300x50, a touch at
            // (250, 220) is inside, while one at (250, 250) lies on the bottom edge and counts as
            // outside.
            if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) {
                return false
            }
            // 点击位置在输入框区域之外
            return true
        }
        return false
    }
}
