/*
 * Declares a callback that turns a value, question text and counter into a result.
 */
package parser;

public interface Applier {

    public Object apply(Object value, CharSequence question, int counter);


}
