// Stand-in for the Mapbox maps SDK's OnCameraChangeListener (the SDK is not served).
package com.mapbox.maps.plugin.delegates.listeners;

import androidx.annotation.NonNull;

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;

/** Told each change of a map's camera. */
public interface OnCameraChangeListener {
    void onCameraChanged(@NonNull CameraChangedEventData eventData);
}
