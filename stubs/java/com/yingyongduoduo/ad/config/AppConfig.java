// Stand-in for the yingyongduoduo ad SDK's AppConfig (an ad service, not rebuilt).
package com.yingyongduoduo.ad.config;

import android.content.Context;

/** The app's remote tip switch and text; none is configured, so no tip is shown. */
public class AppConfig {

    public static boolean isShowTip() {
        return false;
    }

    public static String getTipText(Context context) {
        return null;
    }
}
