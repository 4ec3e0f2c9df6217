/*
 * Shows a URL passed in the intent inside a WebView, with a title bar for close, reload and back.
 * initBinding wires the buttons, configures the WebView settings, registers the JavaScript bridge
 * and then loads the page. The lifecycle hooks forward pause and resume to the WebView and tear it
 * down on destroy. Back moves through the web history first and uses the base behaviour only when
 * there is no earlier page.
 */
package com.lt.dygzs.common.activity

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.SubModuleConfigHolder
import app.fragment.DebouncedClickListener as DebounceClickListener
import com.lt.dygzs.common.base.activity.BaseBindingActivity
import com.lt.dygzs.common.databinding.ActivityWebViewBinding
import com.lt.dygzs.common.http.js.WebJsBridge
import com.lt.dygzs.common.utils.LogUtil
import com.tencent.bugly.crashreport.CrashReport

class WebViewActivity : BaseBindingActivity<ActivityWebViewBinding>() {
	/**
	 * One bridge per activity, exposed to page scripts under the global name android.
	 */
	private val jsBridge = WebJsBridge()
	override fun ActivityWebViewBinding.initBinding(savedInstanceState: Bundle?) {
		this.title.leftText.setText(SubModuleConfigHolder.config.texts().closeText)
		this.title.leftText.setOnClickListener(object: DebounceClickListener(0){
			override fun onDebouncedClick(v: View) {
				finish()
			}
		})
		this.title.rightText.setText(SubModuleConfigHolder.config.texts().reloadText)
		this.title.rightText.setOnClickListener(object:DebounceClickListener(0){
			override fun onDebouncedClick(v: View) {
				// The labelled receiver reaches the binding's webView, because inside the
				// anonymous listener a plain this means the listener.
				this@initBinding.webView.reload()
			}
		})
		val intent = intent
		// A missing url extra becomes an empty string, so loadUrl at the end always gets a
		// non-null argument.
		var url = intent.getStringExtra("url")
		if (url == null) {
			url = ""
		}
		this.title.titleText.setText(intent.getStringExtra("title"))
		// The left icon calls onBackPressed rather than finish, so it can step back through pages,
		// unlike the close text.
		this.title.leftIcon.setOnClickListener(object : DebounceClickListener(0){
			override fun onDebouncedClick(v: View) {
				onBackPressed()
			}
		})
		val setting:WebSettings = this.webView.settings
		// 不允许使用file协议
		setting.allowFileAccess = false
		//http和https混合：只允许图片等被动内容，不加载http脚本
		setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
		// 开启插件支持
		setting.pluginState = WebSettings.PluginState.ON
		// 自动加载图片
		setting.loadsImagesAutomatically = true
		//支持缩放
		setting.setSupportZoom(true)
		//显示缩放控件
		setting.builtInZoomControls = true
		// 设置此属性，可任意比例缩放。大视图模式
		setting.useWideViewPort = true
		// 和setUseWideViewPort(true)一起解决网页自适应问题
		setting.loadWithOverviewMode = true
		// JavaScript must be on for pages to call the jsBridge registered below.
		setting.javaScriptEnabled = true
		// A fixed desktop Chrome user-agent replaces the WebView default.
		setting.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3")
		// This static call turns on remote debugging of page contents for every WebView in the
		// process, and only in debug builds.
		WebView.setWebContentsDebuggingEnabled(SubModuleConfigHolder.config.appInfo.isDebug)
		this.webView.addJavascriptInterface(jsBridge, "android")
		this.webView.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView, newProgress: Int) {
				// Runs on every progress update, so the Bugly JavaScript monitor is set again many
				// times while a page loads.
				CrashReport.setJavascriptMonitor(view, true)
			}
		}
		this.webView.webViewClient = object : WebViewClient() {
			// 很重要，让网页中的链接在当前的webView中跳转，否则就会用系统自带的浏览器打开网页
			override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
				return false
			}

			// The older String overload also returns false, so links stay in this WebView on older
			// WebView versions too.
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				return false
			}

			override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
				// The default handling cancels the load when an SSL error occurs.
				super.onReceivedSslError(view, handler, error)
			}
		}
		this.webView.loadUrl(url)
	}

	override fun onBackPressedFallback() {
		// When there is no earlier page in the WebView history, the base fallback runs instead.
		if (binding.webView.canGoBack()) {
			binding.webView.goBack()
		} else {
			super.onBackPressedFallback()
		}
	}


	override fun onDestroyHook() {
		super.onDestroyHook()
		val webView: WebView = binding.webView
		// The WebView is detached before it is destroyed; the cast needs a ViewGroup parent and
		// throws if the parent is null.
		val parent = webView.getParent() as ViewGroup
		parent.removeView(webView)
		webView.stopLoading()
		// Scripts are disabled and history and child views are cleared before destroy, which comes
		// last because the WebView must not be used after it.
		webView.settings.javaScriptEnabled = false
		webView.clearHistory()
		webView.removeAllViews()
		webView.destroy()
	}

	override fun onResumeHook() {
		try {
			val webView: WebView = binding.webView
			// resumeTimers applies to every WebView in the process and undoes pauseTimers from
			// onPauseHook.
			webView.resumeTimers()
			webView.onResume()
		} catch (e:Exception){
			// Failures are passed to LogUtil.reportError instead of propagating out of the
			// lifecycle callback.
			LogUtil.reportError(e)
		}
	}

	override fun onPauseHook() {
		try {
			val webView: WebView = binding.webView
			webView.onPause()
			// pauseTimers runs after onPause and stops timers for every WebView in the process,
			// not only this one.
			webView.pauseTimers()
		} catch (e:Exception){
			LogUtil.reportError(e)
		}
	}

	companion object
}
