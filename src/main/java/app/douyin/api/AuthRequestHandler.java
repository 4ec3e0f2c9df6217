/*
 * Turns a Bundle into a validated request or response for an ApiCallback: type 5 builds an
 * AuthRequest passed to onRequest, and type 6 an AuthResponse passed to onResponse, each only
 * after checkArgs succeeds. It returns true only when something was forwarded; null data, a null
 * callback, failed validation or any other type yields false.
 */
package app.douyin.api;

import base.BaseRequest;
import base.BaseResponse;
import callback.ApiCallback;
import callback.ApiRequestHandler;
import model.AuthRequest;
import model.AuthResponse;

import android.os.Bundle;

public class AuthRequestHandler implements ApiRequestHandler {

    @Override
    public boolean handleRequest(int type, Bundle data, ApiCallback apiCallback) {
        if (data != null && apiCallback != null) {
            if (type == 5) {
                BaseRequest authRequest = new AuthRequest(data);
                boolean checkInfo = authRequest.checkArgs();
                if (checkInfo) {
                    apiCallback.onRequest(authRequest);
                } else {
                    return false;
                }
                return true;
            }
            if (type == 6) {
                BaseResponse authResponse = new AuthResponse(data);
                boolean checkInfo = authResponse.checkArgs();
                if (checkInfo) {
                    apiCallback.onResponse(authResponse);
                    return true;
                }
            }
        }
        return false;
    }


}
