/*
 * Holds a single shared instance; its constructor is private, so outside code cannot create more.
 */
package app.error;

public final class EmptyObject {
    public static final EmptyObject INSTANCE = new EmptyObject();

    private EmptyObject() {}
}
