/*
 * On every progress update, enables Bugly's JavaScript crash monitoring on the WebView; page
 * progress itself is not shown.
 */
package com.lt.english.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.tencent.bugly.crashreport.CrashReport

class WebChromeProgressClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        CrashReport.setJavascriptMonitor(view, true)
    }
}
