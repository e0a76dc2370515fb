// Stand-in for the Baidu map SDK's OverlayOptions (the SDK is not served).
package com.baidu.mapapi.map;

/** What to add to the map as an overlay. */
public abstract class OverlayOptions {
}
