/*
 * Gives the welcome screen's code typed references to its splash container and app-name label,
 * stored once by the protected constructor in public final fields.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Binding of layout activity_welcome, in the form the data-binding compiler generates. */
public abstract class ActivityWelcomeBinding extends StaticBinding {
    public final FrameLayout splashContainer;
    public final TextView tvAppName;

    /**
     * A subclass passes both views; neither field can change afterwards.
     */
    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout splashContainer, TextView tvAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashContainer = splashContainer;
        this.tvAppName = tvAppName;
    }
}
