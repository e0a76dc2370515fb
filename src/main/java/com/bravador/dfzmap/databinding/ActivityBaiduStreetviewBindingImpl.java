/*
 * This layout has no ids to look up. The map is null, so mapBindings gets a single slot, and the
 * private constructor ignores the array and keeps only the root.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Finds the views of layout activity_baidu_streetview by id; it has no variables or expressions. */
public class ActivityBaiduStreetviewBindingImpl extends ActivityBaiduStreetviewBinding {
    private static final SparseIntArray sViewsWithIds = null;

    public ActivityBaiduStreetviewBindingImpl(DataBindingComponent component, View root) {
        // A count of 1 leaves room only for slot 0.
        this(component, root, mapBindings(component, root, 1, null, sViewsWithIds));
    }

    private ActivityBaiduStreetviewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
