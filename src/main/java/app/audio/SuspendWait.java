package app.audio;

import app.coroutines.Continuation;

/**
 * One suspending wait point, resumed through the continuation.
 */
public interface SuspendWait {
    Object await(Continuation continuation);
}
