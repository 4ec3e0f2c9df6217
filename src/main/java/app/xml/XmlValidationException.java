package app.xml;

/**
 * Exception class for XML validation errors.
 *
 */
public class XmlValidationException extends XmlException {

  /**
   * Create a new XML validation exception.
   *
   * @param message The error or warning message.
   */
  public XmlValidationException(String message) {
      // Message only; no constructor here wraps another exception.
      super(message);
  }
}
