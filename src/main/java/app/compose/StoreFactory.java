/*
 * Suspending-style factory that takes a string and a continuation and returns an untyped result.
 */
package app.compose;

import kotlin.coroutines.Continuation;

public interface StoreFactory {
    Object create(String str, Continuation continuation);
}
