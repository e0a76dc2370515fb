package com.bravador.dfzmap.databinding;

import android.view.View;

/** Binding of layout activity_baidu_streetview, in the form the data-binding compiler generates. */
public abstract class ActivityBaiduStreetviewBinding extends StaticBinding {
    /**
     * The layout has no views with ids, so the binding carries only its root.
     */
    protected ActivityBaiduStreetviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
