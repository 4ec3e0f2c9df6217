/*
 * Public, empty subclass; callers reach the inherited lazyOf helper through it.
 */
package app.error;

public abstract class LazyKt extends LazyFactory {}
