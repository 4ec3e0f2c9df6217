package parser;

/**
 * Declares a no-argument supplier of a single Object value.
 */
public interface Getter {

  public Object  get();

}
