package com.bravador.dfzmap.vr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener;

/**
 * Shows the app's splash and banner ads through the yingyongduoduo ad SDK. The SDK serves no ad
 * here: the splash reports that it failed, so the app goes on, and banner containers keep what
 * they hold.
 */
public class MapVrAdHelper {
    private boolean released;

    public MapVrAdHelper() {
    }

    /** Reports the splash failure on the next main-thread turn, unless the helper was released. */
    public void showSplashAd(Activity activity, ViewGroup splashContainer, View skipView, SplashAdListener listener) {
        splashContainer.post(() -> {
            if (!released && listener != null) {
                listener.onAdFailed("no ad");
            }
        });
    }

    /** Shows a banner in the container; there is none to show. */
    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void release() {
        released = true;
    }
}
