// Stand-in for the Baidu location SDK's listener (the SDK is a device service, not served).
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
