/*
 * Starts a WeChat authorization request through the SDK, receives the reply in onResp, and turns
 * the returned code into a server login or bind call. bind and bindWithResult each send a SendAuth
 * request carrying this object's state, store themselves in the companion's instance, keep onError
 * as errorCallback and point successCallback at the matching server step. onResp passes the code
 * on only when the reply is valid and reports everything else to errorCallback. Both server steps
 * run in a coroutine and offer failures to onError first, showing a toast only when it does not
 * handle them.
 */
package com.lt.dygzs.common.utils.login

import app.auth.alipay.ActivityBinder
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.config.AppConfig
import app.config.SubModuleConfigHolder
import app.config.LoginType
import app.config.getPlatformName
import app.net.ApiClient
import app.core.ModifierFactory
import app.core.ProcessInfo
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.retry.JsonProvider
import app.retry.RequestRetry

class WxLoginUtil : ActivityBinder, IWXAPIEventHandler {
    /**
     * Null until bind or bindWithResult runs, so a valid reply arriving before then is dropped
     * silently.
     */
    private var successCallback: ((String) -> Unit)? = null
    private var errorCallback: ((Int, String, Any?) -> Boolean)? = null
    /**
     * Fixed when the object is built and sent with every request; onResp rejects any SendAuth
     * reply whose state differs, so a reply to another instance's request counts as an error.
     */
    private val state: String = "login_" + System.currentTimeMillis()
    val appId: String

    companion object {
        /**
         * Assigned by bind and bindWithResult to the object that started the latest request.
         */
        var instance: WxLoginUtil? = null

        private fun loginWithCode(wxLogin: WxLoginUtil, onError: ((Int, String, Any?) -> Boolean)?, loginSuccess: (String) -> Unit, code: String) {
            EventDispatcherProvider.launch(ModifierFactory.getInstance().scope()) {
                val call = ApiClient.api.changePassword(
                    wxLogin.appId,
                    code,
                    AppConfig.subModuleConfig.getPlatformName(),
                    DeviceUtils.getDeviceInfo()
                )
                // The result may be null, a String, a Char or anything else, which the code below
                // casts to User.
                val result: Any? = RequestRetry.handleResponse(call, onError)
                // Strings and chars pass through as they are, anything else is serialized as a user
                val jsonStr: String? = when (result) {
                    null -> null
                    is String -> result
                    is Char -> result.toString()
                    else -> try {
                        JsonProvider.json.encodeToString(User.serializer(), result as User)
                    } catch (e: Throwable) {
                        LogUtil.reportError(e)
                        // When the sub-module config requires config, the serialization error
                        // escapes the coroutine instead of ending as a login failure.
                        if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
                            throw e
                        }
                        null
                    }
                }
                if (jsonStr == null) {
                    // An onError result of true means the caller handled the failure; false or a
                    // missing callback shows the same message as a toast, and -1 marks a local
                    // failure.
                    if (!(onError?.invoke(-1, LocalizedStrings.getLoginFailedMessage(), null) ?: false)) {
                        ToastUtils.show(LocalizedStrings.getLoginFailedMessage())
                    }
                    return@launch
                }
                // Reached only with a non-null JSON string, just before loginSuccess.
                RequestLauncher.launch("\u5fae\u4fe1\u767b\u5f55\u6b21\u6570")
                loginSuccess(jsonStr)
            }
        }

        private fun bindWithCode(wxLogin: WxLoginUtil, onError: ((Int, String, Any?) -> Boolean)?, bindSuccess: () -> Unit, code: String) {
            EventDispatcherProvider.launch(ModifierFactory.getInstance().scope()) {
                val call = ApiClient.api.register(wxLogin.appId, code)
                // Only a result equal to true counts as bound; null, false or any other value
                // takes the failure path.
                val isBound: Boolean = RequestRetry.handleResponse(call, onError) == true
                if (!isBound) {
                    if (!(onError?.invoke(-1, LocalizedStrings.bindFailedMessage, null) ?: false)) {
                        ToastUtils.show(LocalizedStrings.bindFailedMessage)
                    }
                    return@launch
                }
                bindSuccess()
            }
        }
    }

    init {
        this.appId = LoginType.wx.key
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            val auth = resp
            // All three checks must pass: an OK error code, a matching state and a non-empty code.
            // For example, an OK reply carrying another instance's state falls through to
            // errorCallback.
            if (auth.errCode == BaseResp.ErrCode.ERR_OK && auth.state == this.state && auth.code?.isNotEmpty() == true) {
                this.successCallback?.invoke(auth.code)
                return
            }
        }
        LogUtil.debug("WXLoginUtil.onResp 56 : ${resp?.errCode} ${resp?.errStr}")
        // A null reply is reported as -1 with an empty message, and the extra argument is always
        // null here.
        this.errorCallback?.invoke(resp?.errCode ?: -1, resp?.errStr ?: "", null)
    }

    /**
     * Sends the request, then wires successCallback so the code from onResp goes to bindWithCode
     * and on to register.
     */
    override fun bind(activity: BaseComposeActivity, onError: ((Int, String, Any?) -> Boolean)?, bindSuccess: () -> Unit) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = this.state
        ProcessInfo.getApi().sendReq(req)
        instance = this
        this.errorCallback = onError
        successCallback = {
            bindWithCode(this@WxLoginUtil, onError, bindSuccess, it)
        }
    }

    override fun onReq(req: BaseReq?) { }

    /**
     * Sends the same request as bind; only successCallback differs, running loginWithCode and
     * handing loginSuccess the user JSON.
     */
    override fun bindWithResult(activity: BaseComposeActivity, onError: ((Int, String, Any?) -> Boolean)?, loginSuccess: (String) -> Unit) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = this.state
        ProcessInfo.getApi().sendReq(req)
        instance = this
        this.errorCallback = onError
        successCallback = {
            loginWithCode(this@WxLoginUtil, onError, loginSuccess, it)
        }
    }
}
