// Stand-in for the Douyin open SDK's request and answer types (see stubs/douyin/DouYinApi.kt).
package douyinmodel

/** A request from Douyin */
open class BaseRequest

/** Douyin's answer: its type (2 = authorization), error code (0 ok, -2 cancelled) and message */
open class BaseResponse(val type: Int, val errorCode: Int, val errorMsg: String?)
