/*
 * Interface with no methods; implementing it requires and adds nothing.
 */
package app.error;

public interface Thunk {
}
