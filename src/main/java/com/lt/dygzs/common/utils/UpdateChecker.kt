package com.lt.dygzs.common.utils

import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.UpdateBean
import app.config.RequestCodeRegistry
import app.config.SubModuleConfigHolder
import app.i18n.LocalizedStrings2
import app.retry.RequestRetry
import util.ApiClient

object UpdateChecker {
    fun  checkForUpdate(activity: BaseComposeActivity,force: Boolean=false) {
        // Update checks run only when this stored flag is true.
        if(!PreferenceStore.getBoolean2(RequestCodeRegistry.getSixthKey())) {
            return
        }
        // The google channel never checks for updates here.
        if(SubModuleConfigHolder.getConfig().subModuleConfig.channel=="google"){
            return
        }
        activity.launchCoroutine {
            // Suspends until the network is available, so the request is not sent while offline.
            awaitNetwork()
            val echoCall = withIo {
                ApiClient.getInstance().buildUpdateCall(
                    SubModuleConfigHolder.getConfig().subModuleConfig.apiConfig().baseUrl(),
                    DeviceUtils.getVersionCode(),SubModuleConfigHolder.getConfig().subModuleConfig.channel)
            }
            // A forced check shows the "latest version" toast when no data comes back; the silent
            // path passes a predicate that always returns true.
            val updateBean=if(force){
                RequestRetry.requestData<UpdateBean>(echoCall = echoCall) ?: run {
                    ToastUtils2.showMessage(LocalizedStrings2.getLatestVersionMessage())
                    return@launchCoroutine
                }
            }else{
                RequestRetry.requestData<UpdateBean>(
                    echoCall = echoCall,
                    predicate = {_,_,_->true}
                )
            }
            // Only systemType 0 with a higher versionCode than the installed build counts as an
            // update.
            if(updateBean.versionCode > DeviceUtils.getVersionCode()&&updateBean.systemType==0) {
                if(!force){
                    // A non-forced check skips any version at or below the stored ignored version
                    // code; a forced check always shows the dialog.
                    val ignoreVersionCode = PreferenceStore.getInt2(RequestCodeRegistry.getSeventhKey())
                    if(ignoreVersionCode >= updateBean.versionCode) {
                        return@launchCoroutine
                    }
                }
                showUpdateDialog(updateBean)
            }else{
                // Only a forced check tells the user they are already on the latest version;
                // silent checks stay quiet.
                if(force){
                    ToastUtils2.showMessage(LocalizedStrings2.getLatestVersionMessage())
                }
            }
        }
    }
}
