package app.xml;

/**
 * Basic XML exception class.
 *
 */
public class XmlException extends Exception {

    // Wrapped exception, if any.
    private Exception cause;


    public XmlException(String message) {
        super(message);
    }

    /**
     * Constructor with a message and optional wrapped exception.
     *
     */
    public XmlException(String message, Exception exception) {
        super(message)   ;
        // Kept in its own field rather than passed to super, so getCause() does not return it.
        cause = exception;
    }

    /**
     * Wrap the given exception.
     *
     * @param exception The exception to be wrapped.
     */
    public XmlException(Exception exception) {
        // No message is given, so getMessage falls back to the wrapped exception's message.
        cause = exception;
    }

    /**
     * Return a detail message for this exception.
     *
     * @return A detail message.
     */
    @Override
    public String getMessage() {
        String message = super.getMessage();

        // The own message wins. The wrapped message is used only when there is none, and null
        // comes back when both are missing.
        if (message == null && cause != null) {
            return cause.getMessage();
        } else {
            return message;
        }
    }

    /**
     * Override toString to pick up any wrapped exception.
     *
     * @return A string representation of this exception.
     */
    @Override
    public String toString() {
        // When wrapping, only the wrapped exception's text is shown; this exception's class and
        // message are dropped.
        if (cause != null) {
            return cause.toString();
        } else {
            return super.toString();
        }
    }


}
