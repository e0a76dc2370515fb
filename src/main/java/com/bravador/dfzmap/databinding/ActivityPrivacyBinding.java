package com.bravador.dfzmap.databinding;

import android.view.View;

/** Binding of layout activity_privacy, in the form the data-binding compiler generates. */
public abstract class ActivityPrivacyBinding extends StaticBinding {
    /**
     * Passes all three arguments straight up; subclasses supply the local field count.
     */
    protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
