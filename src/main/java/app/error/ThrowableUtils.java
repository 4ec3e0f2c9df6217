/*
 * Public, empty class; whatever it offers is inherited from ThrowableSupport.
 */
package app.error;

public abstract class ThrowableUtils extends ThrowableSupport {}
