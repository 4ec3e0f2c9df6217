/*
 * Builds a synthetic stack frame labelled with CoroutineMarker's simple name, taking its file and
 * line from where this method creates its Exception.
 */
package app.trace;

public final class CallerLocator {
    public final StackTraceElement getCallerStackTraceElement() {
        return StackTraces.createStackTraceElement(new Exception(), CoroutineMarker.class.getSimpleName());
    }
}
