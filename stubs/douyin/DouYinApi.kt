// Stand-in for the Douyin open SDK (not served by a registry), under the names the app calls it
// by. There is no Douyin here: an authorization is cancelled (-2) unless a test's own call sets
// Authorization.authCode, which the page that asked then gets as the user's consent.
package douyinmodel

/** A request from Douyin */
open class BaseRequest

/** Douyin's answer: its type (2 = authorization), error code (0 ok, -2 cancelled) and message */
open class BaseResponse(val type: Int, val errorCode: Int, val errorMsg: String?)
