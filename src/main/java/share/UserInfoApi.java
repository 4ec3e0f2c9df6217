/*
 * Sends an asynchronous GET request to user/get_simple_userinfo, passing the caller's UiListener
 * into a ___3 request listener.
 */
package share;

import android.content.Context;
import android.os.Bundle;

import auth.Token;

import com.tencent.connect.common.BaseApi;

import common.AppContext;
import common.HttpRequests;

import listener.UiListener;

public class UserInfoApi extends BaseApi {
    public UserInfoApi(Context context, Token token) {
        super(token);
    }

    /**
     * 获取登录用户的个人信息
     *
     * @param listener 操作结果回调
     */
    public void getUserInfo(UiListener listener) {
        Bundle params = a();
        BaseApi.___3 requestListener = new ___3(listener);
        // The request runs asynchronously, so getUserInfo returns before any result arrives.
        HttpRequests.requestAsync(c, AppContext.get(), "user/get_simple_userinfo", params, "GET", requestListener);
    }
}
