/*
 * Scope coroutine that shares its caller's context. When run as a Runnable, it cancels itself with
 * a timeout value built from its limit, the context's delay and itself; describe appends the limit
 * to the base text.
 */
package app.coroutine2;

import app.coroutine.Continuation;
import app.scope.ScopeCoroutine;

final class TimeoutCoroutine extends ScopeCoroutine implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, Continuation continuation) {
        super(continuation.getContext(), continuation);
        this.timeMillis = timeMillis;
    }

    @Override // java.lang.Runnable
    public void run() {
        cancelCoroutine(TimeoutAction.create(this.timeMillis, Delay.of(getContext()), this));
    }

    @Override
    public String describe() {
        return super.describe() + "(timeMillis=" + this.timeMillis + ")";
    }
}
