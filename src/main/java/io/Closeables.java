/*
 * Closes an AutoCloseable at the end of a block that may already be failing. If a primary
 * throwable is given, a close failure is attached to it as suppressed. Otherwise the close failure
 * itself is rethrown unchecked.
 */
package io;

import kotlin.ExceptionsKt;

public   abstract class Closeables {


    public static final void closeSafely(AutoCloseable target, Throwable throwable) {

        try {

            // A null target is skipped, so callers need no null check.
            if (target != null) {
                if (throwable == null) {
                    target.close();
                } else {
                    try {
                        target.close();
                    } catch (Throwable closeError) {
                        ExceptionsKt.addSuppressed(throwable, closeError);
                    }

                }
            }
        } catch (Throwable closeAndAdd) {

            // Reached only when close() fails with no primary throwable; it rethrows that same
            // error without wrapping it.
            throw sneakyThrow(closeAndAdd);
        }

    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
