// Stand-in for the yingyongduoduo ad SDK's AdConfig (an ad service, not rebuilt): it serves no ad.
package com.yingyongduoduo.ad.config;

import android.content.Context;

/** The app's ad and page switches, as loaded by init. */
public class AdConfig {
    private static volatile boolean initialized;

    /** Loads the switches for the app; the stand-in has no ad to load, and turns the pages' parts on. */
    public static void init(Context context, String appCode, String application) {
        initialized = true;
    }

    public static boolean isShowSplashAd() {
        return false;
    }

    /** The home page's live card, on once init has run. */
    public static boolean isLiveCardEnabled() {
        return initialized;
    }

    /** The home page's feature shortcuts, on once init has run. */
    public static boolean isFeatureEnabled() {
        return initialized;
    }

    /** The home page title: the app's name. */
    public static String getTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The live stream to preview; none is configured, so callers use their own. */
    public static String getLiveUrl() {
        return null;
    }

    /** Whether a page request is fetched by the app itself; no such URL is configured. */
    public static boolean shouldInterceptUrl(String url) {
        return false;
    }
}
