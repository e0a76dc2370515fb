// Stand-in for the Baidu panorama SDK's MKGeneralListener (the SDK is not served).
package com.baidu.lbsapi;

/** Told the result of the key check. */
public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
