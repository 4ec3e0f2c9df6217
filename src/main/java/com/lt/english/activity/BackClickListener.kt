/*
 * Handles a back-button click by calling the activity's onBackPressed; the given view must be a
 * LinearLayout or the click throws.
 */
package com.lt.english.activity

import android.view.View
import android.widget.LinearLayout
import listener.SingleClickListener

class BackClickListener(interval: Int, private val view: View,private val activity: WebViewActivity) :
    SingleClickListener(interval) {
    override fun onSingleClick(v: View) {
        (view as LinearLayout).let{
            activity.onBackPressed()
        }
    }
}
