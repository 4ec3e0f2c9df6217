package app.xml;

/**
 * Interface for reading an XML document using callbacks.
 *
 */
public interface XmlReader {

    /**
     * Allow an application to register a content event handler.
     */
    void setContentHandler(XmlContentHandler contentHandler);

    /**
     * Return the current content handler.
     *
     * @return The current content handler.
     * @see #setContentHandler(XmlContentHandler)
     */
    XmlContentHandler getContentHandler();

    /**
     * Allow an application to register an error event handler.
     */
    void setErrorHandler(XmlErrorHandler errorHandler);

    /**
     * Takes a whole XmlFeatures object. Unlike setFeature and setProperty, this method declares no
     * checked XML exception, and neither does parse.
     */
    void setFeatures(XmlFeatures value);

    /**
     * Set state for a named feature.
     *
     */
    public void setFeature(String name, boolean state) throws XmlSyntaxException, XmlValidationException;

    /**
     * Set a named property.
     *
     */
    void setProperty(String id, Object state) throws XmlSyntaxException;

    /**
     * Allow an application to register a DTD event handler.
     */
    void setDtdHandler(XmlDtdHandler dtdHandler);

    /**
     * Parse an XML document.
     *
     * @param input The input source for the top-level of the XML document.
     * @see #setDtdHandler
     * @see #setContentHandler
     * @see #setErrorHandler
     */
    void parse(XmlInputSource input);

}
