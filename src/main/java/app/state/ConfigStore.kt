package app.state

import app.config.SubModuleConfigHolder
import app.retry.RequestRetry
import com.lt.dygzs.common.model.ConfigBean
import com.lt.dygzs.common.utils.rememberBooleanState
import app.net.ApiClient
import app.core.ModifierFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow

/** 配置信息的内存缓存。 */
object ConfigStore {

    /**
     * Null until the startup fetch finishes, and stays null if it yields no body. Declared before
     * the fetch, which may write it at once.
     */
    val configState =
        MutableStateFlow<ConfigBean?>(null)

    /** 启动时拉取一次配置并写入 [configState]。 */
    private val configJob: Deferred<ConfigBean?> = ModifierFactory.instance()
        .scope().async {
            // Runs once, when the object is first touched; a null body leaves the state null.
            val bean = RequestRetry.executeRequest(ApiClient.api.getHomeNotice())
            configState.value = bean
            bean
        }

    /**
     * Persisted in SP under the loading key and falls back to the app default, so the value
     * survives restarts.
     */
    private val loading = with(ModifierFactory.scope()) {
        rememberBooleanState(SubModuleConfigHolder.config.keys().autoTranslateKey(), false)
    }

    val isLoading: Boolean get() = loading.value
    fun setLoading(value: Boolean) { loading.value = value }
}
