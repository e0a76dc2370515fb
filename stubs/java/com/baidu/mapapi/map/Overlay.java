// Stand-in for the Baidu map SDK's Overlay (the SDK is not served).
package com.baidu.mapapi.map;

import java.util.List;

/** An overlay added to a map; remove takes it off again. */
public class Overlay {
    private final List<Overlay> mapOverlays;

    Overlay(List<Overlay> mapOverlays) {
        this.mapOverlays = mapOverlays;
    }

    public void remove() {
        mapOverlays.remove(this);
    }
}
