// Stand-in for the Mapbox maps SDK's CameraAnimationsUtils (the SDK is not served).
package com.mapbox.maps.plugin.animation;

import com.mapbox.maps.MapView;

import java.util.Map;
import java.util.WeakHashMap;

public final class CameraAnimationsUtils {
    private static final Map<MapView, CameraAnimationsPlugin> PLUGINS = new WeakHashMap<>();

    /** The camera animations plugin of the map view, one per view. */
    public static synchronized CameraAnimationsPlugin getCamera(MapView mapView) {
        CameraAnimationsPlugin plugin = PLUGINS.get(mapView);
        if (plugin == null) {
            plugin = new CameraAnimationsPlugin(mapView.getMapboxMap());
            PLUGINS.put(mapView, plugin);
        }
        return plugin;
    }
}
