/*
 * Dispatches a Bundle to an ApiCallback by type: 7 builds an OpenRecord.Request for onRequest, and
 * 8 an OpenRecord.Response for onResponse, each forwarded only when its checkArgs passes. The
 * method returns true only after forwarding; null data or callback, failed checks, or any other
 * type return false.
 */
package app.douyin.api;

import base.BaseResponse;
import callback.ApiCallback;
import callback.ApiRequestHandler;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class RecordRequestHandler implements ApiRequestHandler {

    @Override
    public boolean handleRequest(int type, Bundle data, ApiCallback apiCallback) {
        if (data != null && apiCallback != null) {
            if (type == 7) {
                OpenRecord.Request request = new OpenRecord.Request(data);
                boolean checkInfo = request.checkArgs();
                if (checkInfo) {
                    apiCallback.onRequest(request);
                } else {
                    return false;
                }
                return true;
            }
            if (type == 8) {
                BaseResponse response = new OpenRecord.Response(data);
                boolean checkInfo = response.checkArgs();
                if (checkInfo) {
                    apiCallback.onResponse(response);
                    return true;
                }
            }
        }
        return false;
    }
}
