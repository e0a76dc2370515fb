// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served).
package com.baidu.mapapi.map;

/** An image for a marker, by resource id. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
