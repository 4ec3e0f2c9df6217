package app.xml;

/**
 * Basic interface for resolving entities.
 */
public interface XmlEntityResolver {
}
