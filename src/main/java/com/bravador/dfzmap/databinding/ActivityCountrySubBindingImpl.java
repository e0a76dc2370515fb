package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Finds the views of layout activity_country_sub by id; it has no variables or expressions. */
public class ActivityCountrySubBindingImpl extends ActivityCountrySubBinding {
    /**
     * Null because no view in this layout has an id to bind.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ActivityCountrySubBindingImpl(DataBindingComponent component, View root) {
        // One slot, holding the root alone.
        this(component, root, mapBindings(component, root, 1, null, sViewsWithIds));
    }

    private ActivityCountrySubBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Zero local fields: there is no observable variable to watch.
        super(component, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
