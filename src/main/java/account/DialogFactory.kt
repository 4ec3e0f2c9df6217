/*
 * Builds the login page's third-party sign-in options, offering only those whose app package is
 * installed on the device. methods pairs each package name with a factory lambda, so no
 * LoginMethodConfig or login provider is created until registerListeners has found its package.
 * The options are appended in the list's order, and listeners is never cleared first, so a second
 * call adds the installed options a second time.
 */
package account

import androidx.compose.foundation.Image
import app.auth.alipay.AlipayLogin
import app.auth.alipay.DouYinLoginProvider
import app.auth.alipay.QqLoginProvider
import app.auth.alipay.LoginMethodConfig
import app.common.ApplicationHolder
import app.config.LoginType
import app.i18n.LocalizedStrings
import app.i18n.Painters
import com.lt.dygzs.common.utils.login.WbLoginHandler
import com.lt.dygzs.common.utils.login.WxLoginUtil

/** The third-party sign-in methods offered on the login page: those whose app is installed */
object DialogFactory {
    /** Each method's app package, with its option */
    private val methods: List<Pair<String, () -> LoginMethodConfig>> = listOf(
        "com.tencent.mobileqq" to {
            LoginMethodConfig({ Image(Painters.getLoginQq(), "qq") }, { LocalizedStrings.current.qqLabel() }, LoginType.qq.key, { QqLoginProvider() })
        },
        "com.tencent.mm" to {
            LoginMethodConfig({ Image(Painters.getLoginWx(), "wechat") }, { LocalizedStrings.current.weChatLabel() }, LoginType.wx.key, { WxLoginUtil() })
        },
        "com.sina.weibo" to {
            LoginMethodConfig({ Image(Painters.getLoginWb(), "weibo") }, { LocalizedStrings.current.weiboLabel() }, LoginType.wb.key, { WbLoginHandler() })
        },
        "com.ss.android.ugc.aweme" to {
            LoginMethodConfig({ Image(Painters.getLoginDy(), "douyin") }, { LocalizedStrings.current.douyinLabel() }, LoginType.dy.key, { DouYinLoginProvider() })
        },
        "com.eg.android.AlipayGphone" to {
            LoginMethodConfig({ Image(Painters.getLoginAli(), "alipay") }, { LocalizedStrings.current.aliPayLabel() }, LoginType.ali.key, { AlipayLogin() })
        },
    )

    fun registerListeners(viewModel: LoginViewModel, listeners: ArrayList<LoginMethodConfig>) {
        val packageManager = ApplicationHolder.context.packageManager
        // getPackageInfo throws when the package is not installed; runCatching turns that into a
        // failure, and filter keeps only the successful lookups before their options are built.
        methods.filter { (pkg, _) -> runCatching { packageManager.getPackageInfo(pkg, 0) }.isSuccess }
            .forEach { (_, option) -> listeners += option() }
    }
}
