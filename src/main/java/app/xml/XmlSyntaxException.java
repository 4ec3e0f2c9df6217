package app.xml;

/**
 * Exception class for XML syntax errors.
 *
 */
public class XmlSyntaxException extends XmlException {

    /**
     * Create a new XML syntax exception.
     *
     * @param message The error or warning message.
     */
    public XmlSyntaxException(String message) {
        // Message only; no constructor here wraps another exception.
        super(message);
    }
}
