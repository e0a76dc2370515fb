package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;

/** Binding of layout fragment_splash, in the form the data-binding compiler generates. */
public abstract class FragmentSplashBinding extends StaticBinding {
    /**
     * root is the layout's root view itself, not a child found by id.
     */
    public final FrameLayout root;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
