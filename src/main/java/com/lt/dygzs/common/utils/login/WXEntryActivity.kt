/*
 * Passes each WeChat callback intent to the shared wxApi with the pending WxLoginUtil.instance as
 * handler, then clears that instance and closes.
 */
package com.lt.dygzs.common.utils.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.wxApi

class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, WxLoginUtil.instance)
        // Cleared after handling, so a later intent reaches a null handler unless a new one is
        // set.
        WxLoginUtil.instance = null
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        wxApi.handleIntent(intent, WxLoginUtil.instance)
        WxLoginUtil.instance = null
        finish()
    }
}
