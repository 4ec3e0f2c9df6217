/*
 * Empty interface that declares no methods for implementers to supply.
 */
package marker2;

public interface Marker {

}
