/*
 * WebView subclass that applies a fixed set of WebSettings and attaches its own two clients in the
 * constructor. Both URL hooks return false, so navigation stays inside the view. SSL errors go to
 * the base WebViewClient handling, and the chrome client turns on Bugly's JavaScript monitor
 * whenever load progress changes.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.bugly.crashreport.CrashReport

class MWebView : WebView {

    constructor(context: Context) : this(context, null)

    /**
     * Passing android.R.attr.webViewStyle as the default style lets a view inflated from XML pick
     * up the theme's WebView style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.webViewStyle)

    /**
     * The other two constructors delegate to this three-argument constructor, so every instance
     * gets the settings and clients below.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        settings.apply {
            //是否支持在webview中访问本地文件
            allowFileAccess = false
            //http和https混合：只允许图片等被动内容，不加载http脚本
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            //开启该 WebView 的插件支持
            pluginState = WebSettings.PluginState.ON
            //支持自动加载图片
            loadsImagesAutomatically = true
            //支持缩放，默认为true。是下面那个的前提，可设置webView支持缩放
            setSupportZoom(true)
            //设置内置的缩放控件
            builtInZoomControls = true
            //设置此属性，可任意比例缩放
            useWideViewPort = true
            //缩放至屏幕的大小
            loadWithOverviewMode = true
            //开启js支持
            javaScriptEnabled = true
        }
        //添加客户端支持
        webViewClient = MWebViewClient()
        webChromeClient = MWebChromeClient()
    }

    class MWebViewClient : WebViewClient() {

        /**
         * Returning false lets the WebView load the requested URL itself instead of handing it to
         * the app or another handler.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }

        /**
         * Older WebView
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Same rule for the deprecated String overload, which older platform versions call
            // instead of the request overload.
            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Only the base behaviour runs, and that cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error)
        }
    }

    class MWebChromeClient : WebChromeClient() {

        /**
         * This runs on every progress update of every page load, so the monitor is enabled again
         * each time; the progress value itself is not used.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            //开启 bugly 的 js 异常监控
            CrashReport.setJavascriptMonitor(view, true)
        }
    }
}
