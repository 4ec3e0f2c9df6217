/*
 * Opens http or https addresses from page scripts through the browser helper. Any other scheme
 * shows a configured toast instead.
 */
package com.lt.dygzs.common.http.js

import android.webkit.JavascriptInterface
import app.config.getConfig as generateConfig
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.ToastUtils

class WebJsBridge {

    @JavascriptInterface
    fun jump(url:String) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            BrowserHelper.openUrl(url)
        }else{
            ToastUtils.showToast(generateConfig().settings.toastMessage)
        }
    }
}
