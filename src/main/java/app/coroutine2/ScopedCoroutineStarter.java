/*
 * Coroutine whose block is wrapped into an unintercepted continuation at construction, with this
 * object passed as both remaining arguments. That continuation is launched through the cancellable
 * launcher only when the base class invokes onStart.
 */
package app.coroutine2;

import app.cancellation.CancellableLauncher;
import app.coroutine.Continuation;
import app.coroutine.ParentJob;
import app.functions.ComposeFunction2;
import app.intrinsics.CoroutineSuspend;

final class ScopedCoroutineStarter extends AbstractCoroutine {
    private final Continuation scope;

    public ScopedCoroutineStarter(ParentJob parentJob, ComposeFunction2 composeFunction2) {
        super(parentJob, false);
        this.scope = CoroutineSuspend.createUnintercepted(composeFunction2, this, this);
    }

    @Override
    protected void onStart() {
        CancellableLauncher.start(this.scope, this);
    }
}
