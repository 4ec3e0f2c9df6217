package app.xml;

/**
 * Interface for an element's attribute specifications.
 *
 * @see XmlContentHandler#startElement
 */
public interface XmlAttributes {

    /**
     * Lookups are by position; getLength gives the number of positions available.
     */
    String getLocalName(int index);

    String getQName(int index);

    String getURI(int i);

    /**
     * Return the number of attributes in the list.
     *
     * @return The number of attributes in the list.
     */
    public abstract int getLength();
}
