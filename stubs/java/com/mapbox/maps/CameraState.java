// Stand-in for the Mapbox maps SDK's CameraState (the SDK is not served).
package com.mapbox.maps;

import com.mapbox.geojson.Point;

/** Where a map's camera is. */
public final class CameraState {
    /**
     * Only centre and zoom are kept; the SDK's CameraState also holds padding, bearing and pitch.
     */
    private final Point center;
    private final double zoom;

    CameraState(Point center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public Point getCenter() {
        return center;
    }

    public double getZoom() {
        return zoom;
    }
}
