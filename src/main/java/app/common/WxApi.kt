package app.common

import app.config.SubModuleConfigHolder
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The app's WeChat API, registered under the app's WeChat id */
val wxApi: IWXAPI by lazy {
    // Built on first read, so the config and context are read then. The true asks the SDK to check
    // the app signature.
    val appId = SubModuleConfigHolder.getConfig().wxAppId
    WXAPIFactory.createWXAPI(ApplicationHolder.context, appId, true).apply { registerApp(appId) }
}
