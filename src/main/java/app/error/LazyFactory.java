/*
 * Static factory that wraps any object, null included, in an already initialized Lazy.
 */
package app.error;

abstract class LazyFactory extends LazySupport {
    public static Lazy lazyOf(Object x) {
        return new InitializedLazy(x);
    }
}
