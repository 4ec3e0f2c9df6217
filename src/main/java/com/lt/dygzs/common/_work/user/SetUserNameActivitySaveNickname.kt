/*
 * Checks the typed nickname and skips the request if it is unchanged. Otherwise it sends the
 * nickname through apiService and then updates the local user.
 */
package com.lt.dygzs.common._work.user

import store.UserStore
import net.apiService
import strings.VipStrings
import profile.UserProfile
import request.awaitResult
import util.showToast

internal suspend fun SetUserNameA.SetUserNameActivitySaveNickname(){
    val omm = getName()
    if(omm.isEmpty()){
        return showToast(VipStrings.nameHint())
    }
    //如果用户重新输入的名字为旧名字，那么不用更新
    if(omm == UserProfile.nickname()){
        return finish()
    }
    val ommm = apiService().user_setNickName(nickName = omm)
    // Only a true result updates the cached user and closes the screen. Any other result leaves
    // the screen open with the typed text.
    when(ommm.awaitResult()){
        true->{
            UserStore.updateUser(UserStore.currentUser()?.copy(nickname = omm));finish()
        }
        else->{}
    }
}
