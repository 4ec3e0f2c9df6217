/*
 * Abstract class with no members, so it carries no state or behavior.
 */
package app.io;

public abstract class BufferedSourceFactory {
}
