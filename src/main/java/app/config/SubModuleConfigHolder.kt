package app.config

import app.coroutine.PlatformType
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PreferenceStore
import kotlin.reflect.KClass

/** Holds the app's one config; callers read it as config, getConfig() or get(). */
object SubModuleConfigHolder {
    /**
     * The JvmName is required because the getter would compile to getConfig(), clashing with the
     * function below. All three readers return the same AppConfig object.
     */
    val config: AppConfig
        @JvmName("configValue") get() = AppConfig

    @JvmStatic
    fun getConfig(): AppConfig = AppConfig

    @JvmStatic
    fun get(): AppConfig = AppConfig
}

/**
 * These top-level readers share one file class, so config below needs its JvmName too.
 */
fun getConfig(): AppConfig = AppConfig

val config: AppConfig
    @JvmName("configValue") get() = AppConfig

/** The app's config: its name and texts, storage keys, the launch mode and the platform. */
object AppConfig {
    /**
     * Keys and ConfigStore read their numbers from this registry on each call, not at
     * construction.
     */
    private val keys = RequestCodeRegistry.INSTANCE

    /** Storage keys */
    class Keys {
        /** The privacy agreement was accepted */
        fun privacyAgreed(): Int = keys.sixthKey
        /**
         * firstRunKey, firstLaunchKey and protocolAgreed all return privacyAgreed's key. These
         * flags are therefore one stored value, and setting one sets them all.
         */
        fun firstRunKey(): Int = privacyAgreed()
        fun firstLaunchKey(): Int = privacyAgreed()
        val protocolAgreed: Int get() = privacyAgreed()
        /** Where the app's language is stored */
        fun languageKey(): Int = keys.twentySeventhKey
        /** The id that the backend gives this device's request log */
        fun apiLogIdKey(): Int = keys.twentyEighthKey
        /** The signed-in user's token */
        fun tokenKey(): Int = keys.twentySixthKey
        /** The e-mail of the last password login, which the login page fills in */
        fun savedAccountKey(): Int = keys.firstKey
        /** The language dialog was shown on a large screen's first login page */
        fun languageDialogShown(): Int = keys.secondKey
        /** Personalised recommendation is on (the default) */
        fun recommendKey(): Int = keys.tenthKey
        /** The study pages turn vertically (the default) rather than sideways */
        fun pageFlipKey(): Int = keys.eighthKey
        /** The version code the user turned down in the update dialog */
        fun ignoredVersionKey(): Int = keys.seventhKey
        /** The study page shows the American phonetics (on by default) */
        fun americanPhoneticKey(): Int = keys.eleventhKey
        /** The study page shows the British phonetics (on by default) */
        fun britishPhoneticKey(): Int = keys.fourthKey
        /** The translate tab translates as the user types (VIP only; off by default) */
        fun autoTranslateKey(): Int = keys.twelfthKey
        /** The me tab's dark-mode row is on (off by default) */
        fun offlineModeKey(): Int = keys.fourteenthKey
        /** The VIP agreement was accepted before a first payment */
        val vipAgreementRead: Int get() = keys.twentyThirdKey
    }

    /**
     * A single Keys object, returned by all five readers below.
     */
    private val storageKeys0 = Keys()
    fun keys() = storageKeys0
    fun storage() = storageKeys0
    fun splashConfig() = storageKeys0
    fun preferenceKeys() = storageKeys0
    val storageKeys: Keys get() = storageKeys0

    /**
     * Reads the key shared with firstRunKey, firstLaunchKey and protocolAgreed.
     */
    fun isPrivacyAccepted(): Boolean = PreferenceStore.getBoolean(storageKeys0.privacyAgreed())

    /** The launch mode: 1 when a user is signed in */
    class Launch {
        // Evaluated on each call, so it follows sign-in and sign-out. It matches
        // UserSession.loginState.
        fun mode(): Int = if (UserSession.isLoggedIn()) 1 else 0
        fun launchMode(): Int = mode()
    }

    /**
     * A single Launch object, returned by both readers below.
     */
    private val launch0 = Launch()
    fun launchConfig() = launch0
    fun launchSetting() = launch0

    /** The page a signed-out user starts on */
    fun startClazz(): KClass<out BaseComposeActivity> = account.LoginActivity::class
    fun launchClazz(): KClass<out BaseComposeActivity> = startClazz()

    /** Whether the splash offers VIP; it does not */
    fun isVipEnabled(): Boolean = false

    /** The VIP page the splash's VIP button opens */
    fun mainClazz(): KClass<out BaseComposeActivity> = app.vip.VipA::class

    /** The ads (a stand-in that has none) */
    val adManager = app.ads.AdManager()

    /** 网络请求是否成功 */
    fun isSuccess(bean: com.lt.dygzs.common.model.NetBean<*>): Boolean = bean.code == 200

    /** The signed-in user */
    val userInfo: UserSession get() = UserSession
    /**
     * userInfo and user are both the UserSession object.
     */
    val user: UserSession get() = UserSession

    /** The signed-in user has VIP */
    val isVip: Boolean get() = UserSession.user?.isVip == true

    /** Crash reporting: no crash-report app is registered for this build, so the SDK stays off */
    class CrashReportConfig(val appId: String)

    val crashReportConfig = CrashReportConfig("")

    /** WeChat: no WeChat app is registered for this build, so WeChat refuses its requests */
    val wxAppId: String = ""
    /**
     * Returns this object itself.
     */
    fun asAppModule() = this

    /** The backend; installed by the network layer */
    val remoteApi: app.net.WordAudioApi get() = app.net.ApiClient.api

    /** Pictures are picked with the app's own picker, not the system's */
    fun useSystemGallery(): Boolean = false
    /**
     * Matches the remoteApi property. Both read ApiClient.api on each call, so they follow
     * whatever the network layer installed last.
     */
    fun remoteApi(): app.net.WordAudioApi = remoteApi

    /** Request and reply logging, and whether whole replies are encoded text */
    class NetworkConfig(val isDebug: Boolean, val isLogEnabled: Boolean, val isTextMode: Boolean)
    /**
     * Debug, logging and text mode are all off in this build.
     */
    val networkConfig = NetworkConfig(isDebug = false, isLogEnabled = false, isTextMode = false)

    /** Hook for each decoded reply; the app keeps no record of them */
    fun recordResult(transformer: filter.ResponseTransformer, text: String) {}

    /** Texts */
    class Texts {
        /**
         * userName, Strings.appName and Platform.appName all return this, so the name is changed
         * here alone.
         */
        fun appName(): String = "英语单词"
        fun userName(): String = appName()
        fun contentText(): String = "每天记住一点点"
        fun vipText(): String = "VIP免广告"
        fun privacyAgreement(): String = "隐私政策"
        fun userAgreement(): String = "用户协议"
        /**
         * Three %s placeholders, filled in order. String.format with fewer than three arguments
         * throws MissingFormatArgumentException.
         */
        fun agreementContent(): String =
            "欢迎使用%s！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读%s和%s，同意后即可开始使用。"
        fun agree(): String = "同意"
        fun disagree(): String = "不同意"
        val closeText: String = "关闭"
        val reloadText: String = "刷新"
        fun bodySensorsTitle(): String = "身体传感器"
        fun bodySensorsDetail(): String = "用于读取身体传感器数据"
        fun calendarTitle(): String = "日历"
        fun calendarDetail(): String = "用于读取日历"
        fun cameraTitle(): String = "相机"
        fun mediaAccessDetail(): String = "用于拍照和选择图片"
        fun contactsTitle(): String = "通讯录"
        fun contactsDetail(): String = "用于读取通讯录"
        fun dialogTitle(): String = "提示"
        fun okText(): String = "确定"
        fun externalStorageTitle(): String = "存储"
        fun writeExternalStorageDetail(): String = "用于保存和读取文件"
        fun installAppTitle(): String = "安装应用"
        fun installAppDetail(): String = "用于安装新版本"
        fun installPrompt(): String = "请允许安装应用以完成更新"
        fun preparing(): String = "正在准备下载"
        fun networkError(): String = "网络错误，下载失败"
        fun installStarted(): String = "下载完成，正在安装"
        fun installFailed(): String = "安装包不存在，请重新下载"
        /**
         * Takes one %s argument.
         */
        fun updateFileNameFormat(): String = "下载失败，已删除%s"
        fun locationTitle(): String = "位置"
        fun locationDetail(): String = "用于获取位置信息"
        fun mediaAudioTitle(): String = "音频"
        fun readMediaAudioDetail(): String = "用于读取音频文件"
        fun mediaVideoDetail(): String = "用于读取视频文件"
        fun readMediaVideoTitle(): String = "视频"
        fun readMediaImagesTitle(): String = "图片"
        fun notificationPrompt(): String = "请开启通知权限"
        fun notificationsTitle(): String = "通知"
        fun notificationsDetail(): String = "用于显示下载进度等通知"
        fun phoneStateTitle(): String = "电话状态"
        fun phoneStateDetail(): String = "用于识别设备"
        fun readSmsTitle(): String = "短信"
        fun readSmsDetail(): String = "用于读取验证码"
        fun recordAudioTitle(): String = "麦克风"
        fun recordAudioDetail(): String = "用于录音"
        /**
         * Takes one %s argument. permissionDialogFormat returns this same format.
         */
        fun permissionFormat(): String = "需要%s权限"
        fun permissionDialogFormat(): String = permissionFormat()
    }

    /**
     * The delegating getters in Strings read this object on each call, so a text changed in Texts
     * changes there as well.
     */
    private val texts0 = Texts()

    /** Texts of the network layer and the common dialogs */
    class Strings {
        /** The about page: the heading over the maker's other apps */
        val firstAppName: String = "更多应用"
        /** The update dialog: the downloaded package's name before its version, and its button while downloading */
        val downloadBase: String = "update_"
        val updateNowText: String = "后台下载"
        val noNetwork: String = "网络不可用，请检查网络设置"
        val timeout: String = "网络请求超时，请稍后重试"
        // Takes one %s argument.
        val networkErrorFormat: String = "网络错误:%s"
        val serverError: String = "服务器开小差了，请稍后重试"
        val dialogTitle: String get() = texts0.dialogTitle()
        val confirmText: String get() = texts0.okText()
        val cancelText: String = "取消"
        val agree: String get() = texts0.agree()
        val disagree: String get() = texts0.disagree()
        val agreementPrefix: String = "请阅读并同意"
        val agreementAnd: String = "和"
        val agreementSuffix: String = "后继续"
        val userAgreement: String get() = texts0.userAgreement()
        val privacyPolicy: String get() = texts0.privacyAgreement()
        val vipAgreement: String = "会员协议"
        val selectPayType: String = "选择支付方式"
        val aliPay: String = "支付宝"
        val wxPay: String = "微信支付"
        val payFailed: String = "支付失败"
        val payCancelled: String = "支付已取消"
        val languageTitle: String = "选择语言"
        val loginTitle: String = "请先登录"
        val loginTips: String = "登录后才能使用此功能"
        val loginCancel: String = "暂不登录"
        val goLogin: String = "去登录"
        val noIntentActivity: String = "没有可以打开的应用"
        fun appName(): String = texts0.appName()
        fun permissionHint(): String = "为了正常使用，需要以下权限"
        // Two %s placeholders, with a newline between them.
        fun permissionDialogMessage(): String = "需要以下权限：%s\n%s"
        fun permissionDialogTitle(): String = "权限申请"
        fun permissionDialogConfirm(): String = "去授权"
        fun permissionDialogCancel(): String = "取消"
        fun permissionToastFormat(): String = "请开启%s权限"
    }

    /**
     * strings and strings() return the same object. texts() and appInfo() both return the Texts
     * object, while the appInfo property returns the Platform object.
     */
    val strings = Strings()
    fun strings() = strings
    fun texts() = texts0
    fun appInfo() = texts0

    /** Build and platform details */
    class Platform {
        /**
         * The JvmName is required because this getter compiles to isDebug(), the same signature as
         * the function below.
         */
        @get:JvmName("debugValue")
        val isDebug: Boolean = false
        /** Set on the about page (two taps on the logo, then a long press on the line below) */
        var developerMode: Boolean = false
        fun isDebug(): Boolean = isDebug
        val platform: PlatformType = PlatformType.Android
        /**
         * Always the opposite of isDebug, which is fixed at false.
         */
        val isRelease: Boolean get() = !isDebug
        fun isMobile(): Boolean = this.isMobile
        fun isDesktop(): Boolean = this.isDesktop
        /**
         * The JvmName is required because the getter would compile to getChannel(), clashing with
         * the function below.
         */
        @get:JvmName("channelValue")
        val channel: String = "official"
        fun getChannel(): String = channel
        val appName: String get() = texts0.appName()
        val versionCode: Int = 1
        /** The code of the server environment, kept apart in environment-specific keys */
        val code: Int? = 0
        /** The server address can be set in the app (the saved address is read before the default) */
        val isUpdateRequired: Boolean = true
        /**
         * requireConfig, shouldThrow and isRethrow all return isDebug, which is false in this
         * build.
         */
        fun requireConfig(): Boolean = isDebug
        /** What a list that loads from the backend shows when it has nothing */
        fun getEmptyText(): String = "暂无数据"
        fun shouldThrow(): Boolean = isDebug
        fun isRethrow(): Boolean = isDebug
        /** What a web page's link to another app shows */
        val toastMessage: String = "暂不支持打开此链接"
    }

    private val platform0 = Platform()
    fun getChannelName(): String = platform0.getChannel()
    /** 应用目录名 */
    val appDirName: String = "english"
    /**
     * appInfo, subModuleConfig, getPlatform(), commonConfig(), settings, getSettings() and
     * environment all return this one Platform. So developerMode set through any of them is seen
     * through all.
     */
    val appInfo: Platform get() = platform0
    val subModuleConfig: Platform get() = platform0
    fun getPlatform() = platform0
    fun commonConfig() = platform0
    /**
     * The JvmName is required because the getter would compile to getSettings(), clashing with the
     * function below.
     */
    @get:JvmName("settingsValue")
    val settings: Platform get() = platform0
    fun getSettings() = platform0
    val environment: Platform get() = platform0

    /** The app's colours */
    class Palette : app.compose.theme.AppColors() {
        /**
         * These colours are ARGB. 0x00000000 is fully transparent, 0x66 alpha is 102/255 (about
         * 40% white) and 0x1F is 31/255 (about 12% black).
         */
        override val transparentOverlay = androidx.compose.ui.graphics.Color(0x00000000)
        override val disabledOverlay = androidx.compose.ui.graphics.Color(0x66FFFFFF)
        override val focusOverlay = androidx.compose.ui.graphics.Color(0x1F000000)
        val onPrimaryText = androidx.compose.ui.graphics.Color.White
        val accentColor = accentTint
        val errorColor = androidx.compose.ui.graphics.Color(0xFFE53935)
        val successSoft = androidx.compose.ui.graphics.Color(0xFFE8F5E9)
    }

    /**
     * Built once; the theme getters read fields of this one object on each call.
     */
    val colors = Palette()

    /** Values the theme provides to every page */
    fun provides(): Array<androidx.compose.runtime.ProvidedValue<*>> = arrayOf()

    /** The servers, each as "label|address"; the first is the default */
    val items: List<String> = listOf("正式|https://server.example/")

    /** Where the server address set in the app is stored */
    class ConfigStore {
        // Read from the registry on each call, like the Keys.
        val addressKey: Int get() = keys.twentyFifthKey
    }

    val configStore = ConfigStore()

    /** Titles of the web pages and hints of the browser */
    class LocalizedStrings {
        // These return the same texts as the matching Strings and Texts entries, so they change
        // together.
        fun getMembershipAgreementTitle(): String = strings.vipAgreement
        fun getPrivacyPolicyLabel(): String = texts0.privacyAgreement()
        fun getUserAgreementLabel(): String = texts0.userAgreement()
        fun getBrowserPrompt(): String = "请选择浏览器"
        fun getBrowserDownloadHint(): String = "请先安装浏览器"
    }

    private val localizedStrings = LocalizedStrings()
    fun getLocalizedStrings() = localizedStrings

    /** Titles of the wait dialog */
    class InitState {
        fun normalTitle(): String = ""
        fun initTitle(): String = "加载中..."
    }

    private val initState0 = InitState()
    fun initStateConfig() = initState0
}
