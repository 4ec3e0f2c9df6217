/*
 * Declares an abstract subclass of Holder that adds no fields or methods.
 */
package base;

import core.Holder;

public abstract class BaseHolderC extends Holder {
}
