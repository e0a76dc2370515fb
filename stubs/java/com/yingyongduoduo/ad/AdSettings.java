// Stand-in for the yingyongduoduo ad SDK's AdSettings (an ad service, not rebuilt).
package com.yingyongduoduo.ad;

public class AdSettings {
    /** Whether the user has already rated the app. */
    public static boolean isGiveHaoping;
}
