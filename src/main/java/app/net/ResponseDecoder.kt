/*
 * Implements the transformer hooks that AppConfig calls. Outgoing parameter values are
 * TextCodec-encoded and results are decoded, except for calls annotated Retained, which pass
 * unchanged both ways. In text mode the whole result is decoded. Otherwise the result is parsed as
 * JSON, its code is checked with the config's isSuccess, and only a string data field is decoded.
 * Every Result value, decoded or not, goes to recordResult before being returned.
 */
package app.net

import app.config.SubModuleConfigHolder
import app.retry.JsonProvider
import app.request.RequestPart as ValueLocation
import com.lt.dygzs.common.model.NetBean
import com.lt.dygzs.common.utils.TextCodec
import request2.RequestInfo
import filter.ResponseTransformer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class ResponseDecoder : ResponseTransformer {

    /**
     * 解密 JSON 响应体中的 data 字段（如果为字符串则走 [decodeText]）。
     * code 不表示成功时移除 data 字段。
     */
    private fun decodeJsonBody(input: String): String {
        val raw = JsonProvider.parse(input)
        val rawRoot = raw.jsonObject

        // An array data field returns the input before the code check, so the array is kept even
        // for a failing code.
        if (rawRoot["data"] is JsonArray) return input
        val mutableRoot = rawRoot.toMutableMap()

        // A missing or non-integer code counts as 0; for example, {"code":"x"} is checked as code
        // 0.
        val shouldKeepData = (rawRoot["code"]?.jsonPrimitive?.intOrNull ?: 0).let {
            SubModuleConfigHolder.config.isSuccess(NetBean<Any>(code = it))
        }

        if (!shouldKeepData) {
            mutableRoot.remove("data")
            return JsonObject(mutableRoot).toString()
        }

        val dataField = rawRoot["data"] as? JsonPrimitive

        // If data is missing, null or an object, the input is returned as is.
        val decoded = dataField?.contentOrNull?.let { decodeText(it) } ?: return input

        // Decoded text starting with [ or { becomes nested JSON; anything else becomes a string
        // element.
        val decodedElement = when {
            decoded.firstOrNull() == '[' ||
                    decoded.firstOrNull() == '{' -> {

                JsonProvider.parse(decoded)
            }
            else -> JsonPrimitive(decoded)
        }

        mutableRoot["data"] = decodedElement
        return JsonObject(mutableRoot).toString()
    }

    /**
     * 加密请求参数值。
     */
    override fun encodeParameter(value: String, location: ValueLocation, info: RequestInfo): String {
        return when (location) {
            // Only parameter values are encoded; every other location passes through unchanged.
            ValueLocation.ParameterValue -> {
                val annotated = info.functionAnnotations?.firstOrNull { it is Retained } != null
                if (annotated) value else TextCodec.encode(value)
            }
            else -> value
        }
    }

    /**
     * 解密响应结果；带 [Retained] 注解的请求保持原样。最终结果通过 recordResult 上报。
     */
    override fun decodeResult(value: String, location: ValueLocation, info: RequestInfo): String {
        // Only the Result location is decoded and recorded; all other locations return unchanged.
        if (location != ValueLocation.Result) return value
        val annotated = info.functionAnnotations?.firstOrNull { it is Retained } != null
        val result = if (annotated) value
        else if (SubModuleConfigHolder.config.networkConfig.isTextMode) decodeText(value)
        else decodeJsonBody(value)
        SubModuleConfigHolder.config.recordResult(this, result)
        return result
    }

    /**
     * 对文本内容进行解密。
     */
    private fun decodeText(text: String): String {
        return TextCodec.decode(text)
    }
}
