package app.error;

import kotlin.Pair;

public abstract class LazyKt2 {
    /**
     * Creates a [Pair] of the two values
     *
     * @param first Object
     * @param second Object
     * @return [Pair]
     */
    public static final Pair lazyPair(final Object first, final Object second) {
        // Both values go straight into the Pair, and nothing here is deferred.
        return new Pair(first, second);
    }
}
