package com.bravador.dfzmap.naming;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Places a popup next to its anchor view.
 */
public class PopupPositionUtil {

    /**
     * Screen position {x, y} for the popup's top-left corner: at the right edge of the screen,
     * below the anchor, or above it when there is no room below. Without an anchor the popup is
     * centred on the screen.
     */
    public static int[] calculatePopupPosition(View anchor, View content) {
        // Measured without limits so the popup's natural size is known before it is placed.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        DisplayMetrics metrics = content.getResources().getDisplayMetrics();
        if (anchor == null) {
            return new int[]{(metrics.widthPixels - width) / 2, (metrics.heightPixels - height) / 2};
        }
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int below = anchorLocation[1] + anchor.getHeight();
        // Example: screen 2000 high, anchor bottom at 1700, popup 400 high. Only 300 is left
        // below, so the popup goes above, at anchor top minus 400.
        boolean showAbove = metrics.heightPixels - below < height;
        // x puts the popup's right edge on the screen's right edge.
        return new int[]{metrics.widthPixels - width, showAbove ? anchorLocation[1] - height : below};
    }
}
