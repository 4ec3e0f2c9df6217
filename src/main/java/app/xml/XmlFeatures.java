/*
 * Interface with no methods, accepted as the argument type of XmlReader's setFeatures.
 */
package app.xml;

public interface XmlFeatures {
}
