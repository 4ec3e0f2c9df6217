/*
 * Click handler that closes the given activity through its finish override whenever the attached
 * view is clicked.
 */
package com.lt.english.base

import android.view.View
import listener.ClickListenerBase

class BackClickListener(i: Int, private val view: View, private val activity: BaseActivity) :
    ClickListenerBase(i) {

    override fun onClick(v: View) {
        activity.finish()
    }

}
