// Stand-in for the yingyongduoduo ad SDK's SplashAdListener (an ad service, not rebuilt).
package com.yingyongduoduo.ad.interfaceimpl;

/** Told what a splash ad does. */
public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdPresent();

    void onAdClick();

    void onAdTick(long millisUntilFinished);
}
