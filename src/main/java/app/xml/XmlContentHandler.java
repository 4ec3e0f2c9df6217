package app.xml;

/**
 * Receive notification of the logical content of a document.
 *
 * @see XmlReader#setContentHandler
 */
public interface XmlContentHandler {

    /**
     * Receive a Locator object for document events.
     *
     * @param locator A locator for all document events.
     * @see XmlLocator
     * @see #startDocument
     */
    void setDocumentLocator(XmlLocator locator);

    /**
     * Receive notification of the beginning of a document.
     *
     * @see #endDocument
     */
    void startDocument() throws XmlException;

    /**
     * Receive notification of the end of a document.
     *
     * @see #startDocument
     */
    public void endDocument();

    /**
     * Begin the scope of a prefix-URI Namespace mapping.
     *
     * @param prefix The Namespace prefix being declared. An empty string is used for the default
     *               element namespace, which has no prefix.
     * @param uri    The Namespace URI the prefix is mapped to.
     * @see #endPrefixMapping
     */
    void startPrefixMapping(String prefix, String uri);

    /**
     * End the scope of a prefix-URI mapping.
     *
     * @param prefix The prefix that was being declared.
     * @see #startPrefixMapping
     */
    void endPrefixMapping(String prefix);

    /**
     * Receive notification of the start of an element.
     *
     * @param uri       The Namespace URI, or the empty string if the element has no Namespace URI or if
     *                  Namespace processing is not being performed.
     * @param localName The local name (without prefix), or the empty string if Namespace processing
     *                  is not being performed.
     * @param qName     The qualified name (with prefix), or the empty string if qualified names are
     *                  not available.
     * @param atts      The attributes attached to the element.
     * @see #endElement
     */
    void startElement(String uri, String localName,
                      String qName, XmlAttributes atts) throws XmlException;

  /**
   * Receive notification of the end of an element.
   *
   * @param uri       The Namespace URI, or the empty string if the element has no Namespace URI or
   *                  if Namespace processing is not being performed.
   * @param localName The local name (without prefix), or the empty string if Namespace processing is
   *                  not being performed.
   * @param qName     The qualified name (with prefix), or the empty string if qualified names are not
   *                  available.
   * @see #startElement
   */
    void endElement(String uri, String localName, String qName)
            throws XmlException;

    /**
     * Receive notification of character data.
     *
     * @param ch     The characters from the XML document.
     * @param start  The start position in the array.
     * @param length The number of characters to read from the array.
     */
    void characters(char[] ch, int start, int length)
            throws XmlException;

    /**
     * Receive notification of ignorable whitespace in element content.
     *
     * @param ch     The characters from the XML document.
     * @param start  The start position in the array.
     * @param length The number of characters to read from the array.
     */
    void ignorableWhitespace(char[] ch, int start, int length);

    /**
     * Receive notification of a processing instruction.
     *
     * @param target The processing instruction target.
     * @param data   The processing instruction data.
     * @throws XmlException Any XML exception, possibly wrapping another exception.
     */
    public void processingInstruction(String target, String data) throws XmlException;

    /**
     * Receive notification of a skipped entity.
     *
     * @param name The name of the skipped entity.
     */
    void skippedEntity(String name);
}
