package app.xml;

/**
 * Interface for reading an XML document using callbacks.
 *
 */
public interface ChildXmlReader extends XmlReader {
    /**
     * Return the parent reader.
     *
     * @return the parent reader.
     */
    XmlReader getParent();

    /**
     * Set the parent reader.
     *
     */
    void setParent(XmlReader value);
}
