/*
 * Declares handlers that say whether they accept an authorization request and that process a
 * returned Intent through a callback.
 */
package app.auth;

import android.content.Intent;

import app.authresult.AuthResultCallback;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface AuthorizationHandler {
    boolean canHandle(Authorization.Request request);

    boolean handleIntent(Intent intent, AuthResultCallback authResultCallback);
}
