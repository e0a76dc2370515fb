/*
 * Binds a layout that exposes no views. With a null id map, mapBindings is asked for one slot, and
 * the returned array is never read.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Finds the views of layout activity_content_white by id; it has no variables or expressions. */
public class ActivityContentWhiteBindingImpl extends ActivityContentWhiteBinding {
    private static final SparseIntArray sViewsWithIds = null;

    public ActivityContentWhiteBindingImpl(DataBindingComponent component, View root) {
        // One slot, because no view ids are mapped.
        this(component, root, mapBindings(component, root, 1, null, sViewsWithIds));
    }

    private ActivityContentWhiteBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
