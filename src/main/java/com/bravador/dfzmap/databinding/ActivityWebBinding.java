/*
 * Gives the web screen's code typed references to nine views, stored once by the protected
 * constructor in public final fields that a subclass supplies.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of layout activity_web, in the form the data-binding compiler generates. */
public abstract class ActivityWebBinding extends StaticBinding {
    public final FrameLayout adContainer;
    public final TextView ivBack;
    public final TextView ivCloseIntroduce;
    public final TextView ivIntroduce;
    public final LinearLayout llIntroduce;
    public final LinearLayout titleContainer;
    public final TextView tvDescription;
    public final TextView tvTitle;
    public final LinearLayout webContainer;

    /**
     * Five of the nine parameters are TextViews (ivBack, ivCloseIntroduce, ivIntroduce,
     * tvDescription, tvTitle) and three are LinearLayouts, so the argument order alone keeps each
     * view in its own field.
     */
    protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, TextView ivBack, TextView ivCloseIntroduce,
            TextView ivIntroduce, LinearLayout llIntroduce, LinearLayout titleContainer,
            TextView tvDescription, TextView tvTitle, LinearLayout webContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.ivBack = ivBack;
        this.ivCloseIntroduce = ivCloseIntroduce;
        this.ivIntroduce = ivIntroduce;
        this.llIntroduce = llIntroduce;
        this.titleContainer = titleContainer;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.webContainer = webContainer;
    }
}
