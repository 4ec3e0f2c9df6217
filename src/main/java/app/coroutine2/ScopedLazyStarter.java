/*
 * Lazily started coroutine whose block is turned into an unintercepted continuation at
 * construction. That continuation is launched cancellably only when the base class calls onStart.
 */
package app.coroutine2;

final class ScopedLazyStarter extends app.coroutine2.LazyCoroutine {
    private final app.coroutine.Continuation scope;

    public ScopedLazyStarter(app.coroutine.ParentJob parentJob, app.functions.ComposeFunction2 composeFunction2) {
        super(parentJob, false);
        this.scope = app.intrinsics.CoroutineSuspend.createUnintercepted(composeFunction2, this, this);
    }

    @Override
    protected void onStart() {
        app.cancellation.CancellableLauncher.start(this.scope, this);
    }
}
