/*
 * Contract for a value holder that can report whether its value exists yet.
 */
package app.error;

public interface Lazy {

    public Object getValue();

    public boolean isInitialized();
}
