package app.xml;

import java.io.InputStream;

/**
 * Input source for an XML entity.
 */
public class XmlInputSource {


    /**
     * A null byte stream is accepted; neither the constructor nor the setter checks it.
     */
    private InputStream byteStream;
    private String publicId;
    private String systemId;

    /**
     * Create a new input source with a byte stream.
     *
     * @param input The byte stream containing the document.
     */
    public XmlInputSource(
            InputStream input
    ) {
        // Goes through the setter, so a subclass override of setByteStream also runs during
        // construction.
        setByteStream(input);
    }

    /**
     * Set the byte stream for this input source.
     *
     * @param byteStream A byte stream containing an XML document or other entity.
     */
    public void setByteStream(InputStream byteStream) {
        this.byteStream = byteStream;
    }

    /**
     * Get the public identifier for this input source.
     *
     * @return The public identifier.
     */
    public String getPublicId() {
        return publicId;
    }

    /**
     * Set the system identifier for this input source.
     *
     * @param systemId The system identifier.
     */
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }


}
