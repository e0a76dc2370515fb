// Stand-in for the Baidu panorama SDK's BMapManager (the SDK is not served): there is no key to check.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    /** Starts the panorama engine; the stand-in needs nothing, so it always succeeds. */
    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
