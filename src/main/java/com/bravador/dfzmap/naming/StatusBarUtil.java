package com.bravador.dfzmap.naming;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar and lays the content out beneath it, so a transparent colour (0) lets
     * the page show through.
     */
    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar would draw its own scrim over the colour, so that flag is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // LAYOUT_FULLSCREEN puts the content under the status bar; LAYOUT_STABLE keeps the insets
        // steady when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
