/*
 * Opens in-app web pages and external links using the application context rather than a caller's
 * Activity. The three agreement openers build a URL from the channel name plus a fixed help path.
 * They add the language through appendLanguageParam and pass a localized title and that URL to
 * openWebView. openWebView starts WebViewActivity with "title" and "url" extras. openUrl first
 * asks canHandleIntent whether any installed activity can view the URL, then shows either a
 * browser chooser or a localized download hint toast.
 */
package com.lt.dygzs.common.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.lt.dygzs.common.activity.WebViewActivity
import app.config.ChannelInfo
import app.config.SubModuleConfigHolder
import app.common.ApplicationHolder

object BrowserHelper {

    /**
     * 检测Intent是否能跳转成功
     */
    fun canHandleIntent(intent: Intent): Boolean {
        val pm = ApplicationHolder.appContext().packageManager
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which
        // implicit starts require. An empty list means starting the intent would find no handler.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
    }
    /**
     * 自定义打开会员协议
     */
    fun openVipAgreement() {
        openWebView(
            SubModuleConfigHolder.getConfig().getLocalizedStrings().getMembershipAgreementTitle(),
            // 以 language=xx 参数将用户语言附加到 URL
            BrowserHelper.appendLanguageParam(ChannelInfo.getChannelName()+"help/vip_agreement")
        )
    }
    /**
     * 自定义打开隐私协议
     */
    fun openPrivacyAgreement() {
        openWebView(
            SubModuleConfigHolder.getConfig().getLocalizedStrings().getPrivacyPolicyLabel(),
            // 以 language=xx 参数将用户语言附加到 URL
            BrowserHelper.appendLanguageParam(ChannelInfo.getChannelName()+"help/privacy_agreement")
        )
    }

    /**
     * 自定义打开服务协议
     */
    fun openUserAgreement() {
        openWebView(
            SubModuleConfigHolder.getConfig().getLocalizedStrings().getUserAgreementLabel(),
            // 以 language=xx 参数将用户语言附加到 URL
            BrowserHelper.appendLanguageParam(ChannelInfo.getChannelName()+"help/user_agreement")
        )
    }

    /**
     * 打开WebView
     */
    fun openWebView(title: String?, url: String?) {
        val context = ApplicationHolder.appContext()
        val intent = Intent(context, WebViewActivity::class.java)
        // NEW_TASK is required because the context is the application context, not an Activity,
        // and starting an activity from it without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null title or url becomes an empty string, so WebViewActivity always receives both
        // extras as Strings.
        intent.putExtra(
            "title",
            if (title == null) "" else title
        )
        intent.putExtra(
            "url",
            if (url == null) "" else url
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 使用浏览器打开指定的URL。
     */
    fun openUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW // 动作，查看
        intent.data = Uri.parse(url) // 数据
        if (canHandleIntent(intent)) {
            val context = ApplicationHolder.appContext()
            val choose: Intent = Intent.createChooser(
                intent,
                SubModuleConfigHolder.getConfig().getLocalizedStrings().getBrowserPrompt()
            )
            // The chooser is the intent actually started, so it needs its own NEW_TASK flag; the
            // flag on the wrapped view intent does not carry over.
            choose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(choose)
        } else {
            ToastUtils.showToast(SubModuleConfigHolder.getConfig().getLocalizedStrings().getBrowserDownloadHint())
        }
    }
}
