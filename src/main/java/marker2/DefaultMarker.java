/*
 * Marker implementation whose only member is the shared NONE instance.
 */
package marker2;

import app.marker.Marker;

public final class DefaultMarker implements Marker {

    public final static Marker NONE = new DefaultMarker();
}
