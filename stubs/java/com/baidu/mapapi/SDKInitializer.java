// Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not served): nothing to load or license.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;

    /** Records the user's consent to the SDK's privacy terms; initialize needs it. */
    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** The stand-in map needs no native library or key check, so this only checks the consent. */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) must come first");
        }
    }
}
