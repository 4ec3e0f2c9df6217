/*
 * Configures BaseCheckHelperImpl for one target app by supplying its fixed package name, the value
 * from getSignature, and 1 from getAuthRequestApi.
 */
package app.douyin.api;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

public class AwemeCheckHelper extends BaseCheckHelperImpl {

    public AwemeCheckHelper(Context context) {
        super(context);
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    public String getSignature() {
        return "";
    }
}
