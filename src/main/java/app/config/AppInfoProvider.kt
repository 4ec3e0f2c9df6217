/*
 * Declares the contract a host app implements to supply network checks and result handling, error
 * reporting, dispatchers, headers, URL and text transforms, a retry strategy, colors and version
 * data. Only isEnabled, isSuccess and dispatch have default bodies, so an implementer must provide
 * every other member, including everything in the nested AppInfo.
 */
package app.config

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import app.check.PreConditions
import app.compose.theme.AppColors
import app.coroutine.PlatformType
import app.net.ResponseDecoder
import app.dispatch.Dispatcher
import app.http.NetClient
import app.net.RemoteApi
import app.retry.RetryEvent
import app.retry.RetryStrategy
import com.lt.dygzs.common.model.NetBean

interface AppInfoProvider {
    val isEnabled: Boolean
        get() = true

    /** 网络请求是否成功 */
    fun isSuccess(bean: NetBean): Boolean {
        // Success depends only on code being exactly 200; any other value, including other 2xx
        // codes, counts as failure.
        return bean.code == 200
    }

    /**
     * The default body ignores all four arguments, so implementers that don't override it do
     * nothing here.
     */
    suspend fun dispatch(
        api: RemoteApi,
        decoder: ResponseDecoder,
        data: Any?,
        text: String
    ) {
    }

    fun report(event: RetryEvent, message: String)

    val mainDispatcher: Dispatcher

    val preConditions: PreConditions

    @get:Composable
    val providedValues: Array<ProvidedValue<*>>

    val isLoggedIn: Boolean

    fun String.formatText(): String

    /** 应用配置 */
    val configStore: HarmonyConfig

    val items: List<Any?>

    /** 应用目录名 */
    val appDirName: String

    /** 存入头部 */
    fun HashMap<String, String>.putHeaders()

    /** 网络请求重试规则 */
    val retryPolicy: RetryStrategy

    val appColors: AppColors

    val isLoading: Boolean

    /** 应用信息 */
    val appInfo: AppInfo

    fun String.resolveUrl(): String

    val ioDispatcher: Dispatcher

    /** 网络客户端 */
    val httpClient: NetClient

    val defaultDispatcher: Dispatcher

    interface AppInfo {
        val platform: PlatformType

        /**
         * The only mutable member of AppInfo, so implementations must accept writes to it.
         */
        var isAgreed: Boolean

        val isUpdateRequired: Boolean

        val channel: String

        val versionCode: Int

        val versionName: String

        val isEmulator: Boolean
    }
}
