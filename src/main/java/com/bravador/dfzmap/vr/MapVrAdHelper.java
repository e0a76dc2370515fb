package com.bravador.dfzmap.vr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener;

/**
 * The app's splash and banner ad helper; it calls no ad SDK and shows no ad. The splash reports
 * that it failed, so the app goes on, and banner containers keep what they hold.
 */
public class MapVrAdHelper {
    private boolean released;

    /** Reports the splash failure on the next main-thread turn, unless the helper was released. */
    public void showSplashAd(Activity activity, ViewGroup splashContainer, View skipView, SplashAdListener listener) {
        // Posting keeps the callback off the caller's stack, so the listener runs after
        // showSplashAd returns.
        splashContainer.post(() -> {
            // released is checked when the post runs, so a release before then silences the
            // report.
            if (!released && listener != null) {
                listener.onAdFailed("no ad");
            }
        });
    }

    /** Shows a banner in the container; there is none to show. */
    public void showBanner(ViewGroup container, Activity activity) {
    }

    /**
     * Only stops a pending splash report; a banner has nothing to release.
     */
    public void release() {
        released = true;
    }
}
