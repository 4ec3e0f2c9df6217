/*
 * Shows the page from the url extra under a title bar with the title extra, back and close
 * buttons. onBindViews sets up the WebView's settings and clients before loading; the base class's
 * lifecycle hooks then resume, pause and destroy it. Back first walks the WebView history and only
 * falls to the base handling when none is left.
 */
package com.lt.english.activity

import viewbinding.WebViewBinding
import util.Logger
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import com.lt.english.R
import com.lt.english.base.BaseBindingActivity

class WebViewActivity : BaseBindingActivity<WebViewBinding>() {

    companion object {}


    override fun onResumeWebView() {
        try {
            // resumeTimers is process-wide, so it restarts timers for every WebView, not only this
            // one.
            binding.webView.resumeTimers()
            binding.webView.onResume()
            binding.webView.settings.javaScriptEnabled = false
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun handleBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else super.handleBack()
    }

    override fun onDestroyWebView() {
        super.onDestroyWebView()
        (binding.webView.parent as ViewGroup).removeView(binding.webView)
        binding.webView.stopLoading()
        binding.webView.settings.javaScriptEnabled = false
        binding.webView.clearHistory()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    override fun onPauseWebView() {
        try {
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.onPause()
            // pauseTimers is also process-wide, so it runs only when this activity is translucent.
            if (isTranslucent()) {
                binding.webView.pauseTimers()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun WebViewBinding.onBindViews(savedInstanceState: Bundle?) {
        // 使用ViewBinding访问视图
        titleBar.closeButton.setText(R.string.close)
        titleBar.closeButton.setOnClickListener(CloseClickListener(interval = 0, view = titleBar.closeButton, activity = this@WebViewActivity))
        // A missing url extra loads an empty string.
        val url = intent.getStringExtra("url") ?: ""
        titleBar.titleText.text = intent.getStringExtra("title")
        titleBar.backButton.setOnClickListener(BackClickListener(interval = 0, view = titleBar.backButton, activity = this@WebViewActivity))
        val settings = webView.settings
        settings.allowFileAccess = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.pluginState = WebSettings.PluginState.ON
        settings.loadsImagesAutomatically = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        webView.webChromeClient = WebChromeProgressClient()
        webView.webViewClient = SslWebViewClient()
        webView.loadUrl(url)
    }
}
