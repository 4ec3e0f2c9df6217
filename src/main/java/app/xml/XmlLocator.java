package app.xml;

/**
 * Locator passed to {@link XmlContentHandler#setDocumentLocator}.
 *
 */
public interface XmlLocator {}
