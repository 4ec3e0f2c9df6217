/*
 * Stateless singleton handle. It has no parent, refuses cancellation by returning false, and does
 * nothing when disposed; its private constructor keeps INSTANCE the only one.
 */
package app.coroutine2;

public final class NonDisposableHandle implements DisposableHandle, HandleTarget {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    private NonDisposableHandle() {
    }

    @Override
    public TaskHandle getParent() {
        return null;
    }

    @Override
    public boolean tryCancel(Throwable cause) {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
