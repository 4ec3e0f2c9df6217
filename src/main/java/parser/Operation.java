/*
 * Declares a named binary operation that combines a left and a right Object.
 */
package parser;

public interface Operation {


    public Object compute(Object left, Object right);

    public String getName();

}
