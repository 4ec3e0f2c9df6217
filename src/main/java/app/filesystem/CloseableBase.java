/*
 * Abstract base combining that empty base with Closeable, leaving close to subclasses.
 */
package app.filesystem;

import java.io.Closeable;

public abstract class CloseableBase extends BaseResource implements Closeable {
}
