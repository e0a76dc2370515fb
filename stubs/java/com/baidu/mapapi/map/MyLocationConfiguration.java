// Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is not served).
package com.baidu.mapapi.map;

/** How the location layer is drawn; the stand-in map draws no location layer. */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
    }
}
