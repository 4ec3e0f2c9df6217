/*
 * Starts an API service request through RequestRetry's defaulted fallback call, passing the
 * completion along and returning its result.
 */
package app.vip;

import app.coroutines.Continuation;
import app.network.ApiClient;
import app.retry.RequestRetry;

public abstract class CoroutineUtils {
    public static final Object runOnDispatcher(VipPayViewModel viewModel, Continuation $completion) {
        return RequestRetry.requestWithFallbackDefault$default(ApiClient.getInstance().getService(), null, $completion, 1, null);
    }
}
