package com.bravador.dfzmap.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_country_sub, in the form the data-binding compiler generates. */
public abstract class ActivityCountrySubBinding extends ViewDataBinding {
    protected ActivityCountrySubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
