/*
 * Declares an empty abstract base class with no members of its own.
 */
package app.filesystem;

public abstract class BaseResource {
}
