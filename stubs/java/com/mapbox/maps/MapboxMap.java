// Stand-in for the Mapbox maps SDK's MapboxMap (the SDK is a renderer, not served).
package com.mapbox.maps;

import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map of a MapView: its camera, its style and the camera listeners. */
public class MapboxMap {
    private static final double MAX_ZOOM = 22;
    private static final double MAX_LATITUDE = 85.0511;
    private final MapView mapView;
    private final List<OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    private Point center = Point.fromLngLat(0, 0);
    private double zoom;
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraState getCameraState() {
        return new CameraState(center, zoom);
    }

    /**
     * Moves the camera at once (longitude wrapped to -180..180, latitude and zoom kept in range)
     * and tells the camera listeners.
     */
    public void setCamera(CameraOptions options) {
        if (options.getCenter() != null) {
            double longitude = ((options.getCenter().longitude() + 180) % 360 + 360) % 360 - 180;
            double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, options.getCenter().latitude()));
            center = Point.fromLngLat(longitude, latitude);
        }
        if (options.getZoom() != null) {
            zoom = Math.max(0, Math.min(MAX_ZOOM, options.getZoom()));
        }
        mapView.invalidate();
        CameraChangedEventData eventData = new CameraChangedEventData();
        for (OnCameraChangeListener listener : cameraListeners) {
            listener.onCameraChanged(eventData);
        }
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    /** The loaded style, or null before one is loaded. */
    public Style getStyle() {
        return style;
    }

    /**
     * The style is set at once here; the Mapbox SDK loads it asynchronously, so its getStyle stays
     * null until loading ends.
     */
    public void loadStyleUri(String styleUri) {
        style = new Style(styleUri);
        mapView.invalidate();
    }
}
