/*
 * Binds fragment_splash, whose only bound view sits in slot 0 of a one-slot array. With no id
 * table, mapBindings fills that slot from the view tagged as binding 0.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/** Finds the views of layout fragment_splash by id; it has no variables or expressions. */
public class FragmentSplashBindingImpl extends FragmentSplashBinding {
    /**
     * A null table means no view is matched by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public FragmentSplashBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 1, null, sViewsWithIds));
    }

    private FragmentSplashBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (FrameLayout) bindings[0]);
        setRootTag(root);
        invalidateAll();
    }
}
