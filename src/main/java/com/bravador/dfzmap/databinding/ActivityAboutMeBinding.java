/*
 * Holds the about screen's five views as public final fields, set once in the constructor from the
 * array its Impl subclass builds. Screens read the fields directly.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout activity_about_me, in the form the data-binding compiler generates. */
public abstract class ActivityAboutMeBinding extends StaticBinding {
    public final FrameLayout adContainer;
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final TextView tvQq;
    public final TextView tvVersion;

    /**
     * The argument order must match the slot casts in ActivityAboutMeBindingImpl.
     */
    protected ActivityAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, ImageView ivIcon, TextView tvAppName, TextView tvQq,
            TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.ivIcon = ivIcon;
        this.tvAppName = tvAppName;
        this.tvQq = tvQq;
        this.tvVersion = tvVersion;
    }
}
