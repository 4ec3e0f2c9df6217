package app.auth.alipay;

import app.functions.Callback1;
import app.functions.Callback3;
import app.functions.ComposeFunction0;

import com.lt.dygzs.common.base.active.BaseComposeActivity;

public interface ActivityBinder {
    void bind(BaseComposeActivity activity, Callback3 callback, ComposeFunction0 action);

    void bindWithResult(BaseComposeActivity activity, Callback3 callback, Callback1 onResult);

    // Applies the default (null) callback when bit 2 of the mask is set
    public static void bind$default(ActivityBinder binder, BaseComposeActivity activity, Callback3 callback, ComposeFunction0 action, int mask, Object marker) {
        // A non-null marker means a super call, which cannot apply defaults, so it fails instead.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bind");
        }
        // Bit 2 marks callback as omitted; the default is null. The action is always passed
        // through unchanged.
        if ((mask & 2) != 0) {
            callback = null;
        }
        binder.bind(activity, callback, action);
    }
}
