/*
 * Builds Call objects for HTTP requests. The long overload appends any extra parameters to the
 * query or form parameters, chosen by the config's default request method. It then packs
 * everything into a RequestInfo, and when no adapter name is given it passes that to the short
 * overload. The short overload returns a CoroutineUtils made from the config and request info.
 */
package httpcall

import request2.RequestInfo
import request.RequestMethod
import app.setting.AppConfig
import kotlin.reflect.KType
import com.lt.lazy_people_http.call.Call

/**
 * 调用适配器的创建和运用
 */
object HttpCallFactory {
    /**
     * 创建默认的Call
     */
    fun <T> createCall(config: AppConfig, requestInfo: RequestInfo): Call<T> {
        return CoroutineUtils(config, requestInfo)
    }

    /**
     * 组装请求信息并创建调用
     */
    fun <T> createCall(
        config: AppConfig, url: String, parameters: Array<String?>?, formParameters: Array<String?>?,
        extraParams: Array<String?>?, returnType: KType, requestMethod: RequestMethod?,
        headers: Array<String>?, functionAnnotations: Array<Annotation>?, adapterName: String?
    ): Call<T> {
        // 根据默认请求方法把extraParams追加到对应参数
        var parameters1: Array<String?>? = parameters
        var formParameters1: Array<String?>? = formParameters
        if (extraParams != null) {
            // Only GET_QUERY and POST_FIELD are matched, so for any other default method
            // extraParams never reach the RequestInfo.
            when (config.defaultRequestMethod) {
                RequestMethod.GET_QUERY -> {
                    // Extra parameters go after existing ones, for example [a, b] plus [c] gives
                    // [a, b, c]; a null array is replaced by extraParams itself.
                    parameters1 = if (parameters1 == null) extraParams else parameters1 + extraParams
                }
                RequestMethod.POST_FIELD -> {
                    formParameters1 =
                        if (formParameters1 == null) extraParams else formParameters1 + extraParams
                }
            }
        }
        // requestMethod is the per-call method and is separate from the default method used above.
        val requestInfo = RequestInfo(
            url, parameters1, formParameters1,
            returnType, requestMethod, headers, functionAnnotations
        )
        if (adapterName == null) return createCall(config, requestInfo)
        // 只要存在适配器, 处理第一个时就会抛出空指针异常
        config.callAdapters.forEach {
            throw NullPointerException()
        }
        throw RuntimeException("CallAdapter not find: $adapterName")
    }
}
