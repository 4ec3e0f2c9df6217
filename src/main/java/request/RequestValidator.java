/*
 * Rejects a request that already has a target or a lifecycle by throwing IllegalArgumentException.
 * The target is checked first, so a request with both reports the target.
 */
package request;

import lifecycle.LifecycleUtils;
import lifecycle.Request;

public abstract class RequestValidator {
    public static final void checkNotBound(Request request) {
        if (request.getTarget() != null) {
            throw new IllegalArgumentException("request.target must be null.");
        } else if (LifecycleUtils.getLifecycle(request) != null) {
            throw new IllegalArgumentException("request.lifecycle must be null.");
        }
    }
}
