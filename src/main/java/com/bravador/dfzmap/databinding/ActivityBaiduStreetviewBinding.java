package com.bravador.dfzmap.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_baidu_streetview, in the form the data-binding compiler generates. */
public abstract class ActivityBaiduStreetviewBinding extends ViewDataBinding {
    protected ActivityBaiduStreetviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
