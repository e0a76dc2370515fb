package com.bravador.dfzmap.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_content_white, in the form the data-binding compiler generates. */
public abstract class ActivityContentWhiteBinding extends ViewDataBinding {
    protected ActivityContentWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
