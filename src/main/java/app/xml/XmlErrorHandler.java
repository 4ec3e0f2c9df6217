package app.xml;

/**
 * Basic interface for error handlers.
 *
 * @see XmlReader#setErrorHandler
 */
public interface XmlErrorHandler {
}
