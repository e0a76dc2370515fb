// Stand-in for the Mapbox maps SDK's CameraChangedEventData (the SDK is a renderer, not served).
package com.mapbox.maps.extension.observable.eventdata;

/** A camera change: when it began and, if known, ended (uptime milliseconds). */
public class CameraChangedEventData {
    private final long begin;
    private final Long end;

    public CameraChangedEventData(long begin, Long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public Long getEnd() {
        return end;
    }
}
