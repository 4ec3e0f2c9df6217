package app.xml;

/**
 * Basic interface for receiving DTD-related events.
 *
 */
public interface XmlDtdHandler {
}
