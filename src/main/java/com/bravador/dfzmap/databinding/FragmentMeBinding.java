/*
 * Holds the views of the fragment_me layout as public final fields, set once through the protected
 * constructor. FragmentMeBindingImpl calls that constructor with views cast from its slot array.
 * The argument order must match the order of the Impl's casts. Several neighbouring parameters
 * share a type, so a swap would still compile and bind the wrong view.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of layout fragment_me, in the form the data-binding compiler generates. */
public abstract class FragmentMeBinding extends StaticBinding {
    public final ImageView ivVip;
    public final LinearLayout llLoginContainer;
    public final LinearLayout loggedInLayout;
    public final TextView loggedOutHint;
    public final FrameLayout statusBar;
    public final TextView tvExit;
    public final TextView tvAbout;
    public final TextView tvAgreement;
    public final TextView tvFeedback;
    public final TextView tvLogout;
    public final TextView tvPrivacy;
    public final TextView tvUserName;
    public final ImageView vipBanner;

    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivVip, LinearLayout llLoginContainer, LinearLayout loggedInLayout,
            TextView loggedOutHint, FrameLayout statusBar, TextView tvExit, TextView tvAbout,
            TextView tvAgreement, TextView tvFeedback, TextView tvLogout, TextView tvPrivacy,
            TextView tvUserName, ImageView vipBanner) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of watched observables by
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain assignments to final fields, so each view reference stays fixed for the
        // binding's life.
        this.ivVip = ivVip;
        this.llLoginContainer = llLoginContainer;
        this.loggedInLayout = loggedInLayout;
        this.loggedOutHint = loggedOutHint;
        this.statusBar = statusBar;
        this.tvExit = tvExit;
        this.tvAbout = tvAbout;
        this.tvAgreement = tvAgreement;
        this.tvFeedback = tvFeedback;
        this.tvLogout = tvLogout;
        this.tvPrivacy = tvPrivacy;
        this.tvUserName = tvUserName;
        this.vipBanner = vipBanner;
    }
}
