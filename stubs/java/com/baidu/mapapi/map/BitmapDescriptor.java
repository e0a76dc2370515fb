// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served).
package com.baidu.mapapi.map;

/** An image for a marker, which the stand-in does not draw. */
public final class BitmapDescriptor {
}
