/*
 * Asks the server for a newer app version and shows an update dialog, working inside the
 * activity's coroutine scope. It returns early until the privacy agreement is stored as accepted,
 * and for one fixed channel value. Otherwise it waits with awaitNetwork before sending the
 * request. The force flag decides how a missing response is handled and whether a version the user
 * ignored is still offered.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.UpdateBean
import app.config.SubModuleConfigHolder
import app.i18n.LocalizedStrings
import app.net.ApiClient
import app.retry.RequestRetry

object UpdateChecker {
    fun  checkForUpdate(activity: BaseComposeActivity,force: Boolean=false) {
        // Update checks run only once the privacy agreement is accepted.
        if(!PreferenceStore.getBoolean(SubModuleConfigHolder.getConfig().keys().privacyAgreed())) {
            return
        }
        if(SubModuleConfigHolder.getConfig().subModuleConfig.channel=="google"){
            return
        }
        activity.launchInScope {
            // Suspends here instead of failing while offline, and cancelling the activity scope
            // also ends this wait.
            awaitNetwork()
            val echoCall = ApiClient.api.reportContent(
                    0,
                    DeviceUtils.getVersionCode(),SubModuleConfigHolder.getConfig().subModuleConfig.channel)
            // A forced check shows the "latest version" toast when no data comes back; the silent
            // path's callback takes every failure, so nothing is shown.
            val updateBean=if(force){
                RequestRetry.executeRequest(echoCall) ?: run {
                    ToastUtils.showToast(LocalizedStrings.current.latestVersionMessage)
                    return@launchInScope
                }
            }else{
                RequestRetry.requestData(
                    echoCall,
                    {_,_,_->true}
                )
            }
            // An update is offered only when the server versionCode is higher and systemType is 0.
            // With 120 installed, a server value of 121 is offered; 120 leads to the
            // latest-version toast when forced.
            if(updateBean.versionCode > DeviceUtils.getVersionCode()&&updateBean.systemType==0) {
                if(!force){
                    val ignoreVersionCode = PreferenceStore.getInt(SubModuleConfigHolder.getConfig().keys().ignoredVersionKey())
                    // Non-forced checks skip any version at or below the stored ignored code: an
                    // ignored 121 hides 121 but not 122.
                    if(ignoreVersionCode >= updateBean.versionCode) {
                        return@launchInScope
                    }
                }
                showUpdateDialog(updateBean)
            }else{
                if(force){
                    ToastUtils.showToast(LocalizedStrings.current.latestVersionMessage)
                }
            }
        }
    }
}
