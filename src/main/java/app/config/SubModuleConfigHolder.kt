package app.config

import account.LoginActivity
import app.coroutine.PlatformType
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PreferenceStore
import kotlin.reflect.KClass

/** Holds the app's one config; callers read it as config, getConfig() or get(). */
object SubModuleConfigHolder {
    @JvmStatic
    val config: AppConfig get() = AppConfig

    @JvmStatic
    fun getConfig(): AppConfig = AppConfig

    @JvmStatic
    fun get(): AppConfig = AppConfig
}

fun getConfig(): AppConfig = AppConfig

val config: AppConfig get() = AppConfig

/** The app's config: its name and texts, storage keys, the launch mode and the platform. */
object AppConfig {
    private val keys = RequestCodeRegistry.INSTANCE

    /** Storage keys */
    class Keys {
        /** The privacy agreement was accepted */
        fun privacyAgreed(): Int = keys.sixthKey
        fun firstRunKey(): Int = privacyAgreed()
        fun firstLaunchKey(): Int = privacyAgreed()
        val protocolAgreed: Int get() = privacyAgreed()
        /** Where the app's language is stored */
        fun languageKey(): Int = keys.twentySeventhKey
        /** The id that the backend gives this device's request log */
        fun apiLogIdKey(): Int = keys.twentyEighthKey
        /** The signed-in user's token */
        fun tokenKey(): Int = keys.twentySixthKey
    }

    private val storageKeys0 = Keys()
    fun keys() = storageKeys0
    fun storage() = storageKeys0
    fun splashConfig() = storageKeys0
    fun preferenceKeys() = storageKeys0
    val storageKeys: Keys get() = storageKeys0

    fun isPrivacyAccepted(): Boolean = PreferenceStore.getBoolean(storageKeys0.privacyAgreed())

    /** The launch mode: 1 when a user is signed in */
    class Launch {
        fun mode(): Int = if (PreferenceStore.getString(storageKeys0.tokenKey()).isNotEmpty()) 1 else 0
        fun launchMode(): Int = mode()
    }

    private val launch0 = Launch()
    fun launchConfig() = launch0
    fun launchSetting() = launch0

    /** The page a signed-out user starts on */
    fun startClazz(): KClass<out BaseComposeActivity> = LoginActivity::class
    fun launchClazz(): KClass<out BaseComposeActivity> = startClazz()

    fun isVipEnabled(): Boolean = false

    /** Texts */
    class Texts {
        fun appName(): String = "英语单词"
        fun userName(): String = appName()
        fun contentText(): String = "每天记住一点点"
        fun vipText(): String = "VIP免广告"
        fun privacyAgreement(): String = "隐私政策"
        fun userAgreement(): String = "用户协议"
        fun agreementContent(): String =
            "欢迎使用%s！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读%s和%s，同意后即可开始使用。"
        fun agree(): String = "同意"
        fun disagree(): String = "不同意"
    }

    private val texts0 = Texts()
    fun texts() = texts0
    fun appInfo() = texts0

    /** Build and platform details */
    class Platform {
        @get:JvmName("debugValue")
        val isDebug: Boolean = false
        fun isDebug(): Boolean = isDebug
        val platform: PlatformType = PlatformType.Android
        val isRelease: Boolean get() = !isDebug
        fun isMobile(): Boolean = this.isMobile
        fun isDesktop(): Boolean = this.isDesktop
        val channel: String = "official"
        fun getChannel(): String = channel
        val appName: String get() = texts0.appName()
        val versionCode: Int = 1
        fun requireConfig(): Boolean = isDebug
    }

    private val platform0 = Platform()
    /** 应用目录名 */
    val appDirName: String = "english"
    val appInfo: Platform get() = platform0
    val subModuleConfig: Platform get() = platform0
    fun getPlatform() = platform0
    fun commonConfig() = platform0
    fun getSettings() = platform0

    /** Titles of the wait dialog */
    class InitState {
        fun normalTitle(): String = ""
        fun initTitle(): String = "加载中..."
    }

    private val initState0 = InitState()
    fun initStateConfig() = initState0
}
