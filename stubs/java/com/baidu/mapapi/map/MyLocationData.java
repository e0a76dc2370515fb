// Stand-in for the Baidu map SDK's MyLocationData (the SDK is not served).
package com.baidu.mapapi.map;

/** The position the location layer shows. */
public class MyLocationData {
}
