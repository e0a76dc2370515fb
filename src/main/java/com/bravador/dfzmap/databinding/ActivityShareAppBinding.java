/*
 * Gives the share-app screen's code typed references to five views: a LinearLayout, a share
 * button, two images and an app-name label. The protected constructor stores them in public final
 * fields that a subclass fills once.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of layout activity_share_app, in the form the data-binding compiler generates. */
public abstract class ActivityShareAppBinding extends StaticBinding {
    public final LinearLayout adLinearLayout;
    public final TextView btShare;
    public final ImageView ivIcon;
    public final ImageView ivQrCode;
    public final TextView tvAppName;

    /**
     * ivIcon and ivQrCode are both ImageViews, so swapping them compiles but stores each in the
     * other's field.
     */
    protected ActivityShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, TextView btShare, ImageView ivIcon, ImageView ivQrCode,
            TextView tvAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.btShare = btShare;
        this.ivIcon = ivIcon;
        this.ivQrCode = ivQrCode;
        this.tvAppName = tvAppName;
    }
}
