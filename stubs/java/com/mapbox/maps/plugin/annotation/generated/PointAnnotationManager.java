// Stand-in for the Mapbox maps SDK's PointAnnotationManager (the SDK is not served).
package com.mapbox.maps.plugin.annotation.generated;

/** The point annotations of a map; the stand-in map draws none, so there is nothing to free. */
public class PointAnnotationManager {

    public void onDestroy() {
    }
}
