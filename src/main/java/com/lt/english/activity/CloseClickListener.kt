/*
 * Handles a close-button click by finishing the activity; the given view must be a TextView or the
 * click throws ClassCastException.
 */
package com.lt.english.activity

import android.view.View
import android.widget.TextView
import listener.SingleClickListener

class CloseClickListener(interval: Int, private val view: View,private val activity: WebViewActivity) :
    SingleClickListener(interval) {
    override fun onSingleClick(v: View) {
        (view as TextView).let{
            activity.finish()
        }
    }
}
