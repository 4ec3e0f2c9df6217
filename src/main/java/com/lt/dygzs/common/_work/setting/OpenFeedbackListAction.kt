/*
 * Starts the feedback list activity from any context, and can be passed wherever a click lambda is
 * expected.
 */
package com.lt.dygzs.common._work.setting

import android.app.Activity
import android.content.Context
import android.content.Intent

class OpenFeedbackListAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, FeedbackListA::class.java)
        // Android requires this flag when starting an activity from outside an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
