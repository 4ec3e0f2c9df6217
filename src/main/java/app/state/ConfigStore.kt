package app.state

import app.config.AppDefaults
import app.config.ConfigKeys
import app.retry.RequestRetry
import com.lt.dygzs.common.model.ConfigBean
import com.lt.dygzs.common.utils.SPUtilKt
import core.ApiClient
import core.ModifierFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow

/** 配置信息的内存缓存。 */
object ConfigStore {

    /** 启动时拉取一次配置并写入 [configState]。 */
    private val configJob: Deferred<ConfigBean?> = ModifierFactory.instance()
        .appScope.async {
            // Runs once, when the object is first touched; a null body leaves the state null.
            val bean = RequestRetry.awaitBody(ApiClient.service().config())
            configState.value = bean
            bean
        }

    /**
     * Null until the startup fetch finishes, and stays null if it yields no body.
     */
    val configState =
        MutableStateFlow<ConfigBean?>(null)

    /**
     * Persisted in SP under the loading key and falls back to the app default, so the value
     * survives restarts.
     */
    private val loading = SPUtilKt.rememberBooleanState(
        ModifierFactory.instance(), ConfigKeys.loadingKey(), AppDefaults.loadingDefault()
    )

    val isLoading: Boolean get() = loading.value
    fun setLoading(value: Boolean) { loading.value = value }
}
