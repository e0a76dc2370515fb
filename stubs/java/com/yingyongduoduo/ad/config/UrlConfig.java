// Stand-in for the yingyongduoduo ad SDK's UrlConfig (an ad service, not rebuilt).
package com.yingyongduoduo.ad.config;

/** The URLs the app fetches itself for its web pages; none is configured. */
public class UrlConfig {

    public static boolean isProxyUrl(String url) {
        return false;
    }
}
