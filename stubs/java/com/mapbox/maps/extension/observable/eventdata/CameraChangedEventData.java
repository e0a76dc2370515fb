// Stand-in for the Mapbox maps SDK's CameraChangedEventData (the SDK is a renderer, not served).
package com.mapbox.maps.extension.observable.eventdata;

/** A camera change; the app reads none of its data. */
public class CameraChangedEventData {
}
