/*
 * Builds the welcome binding from an inflated root by having mapBindings place the two id-mapped
 * views in a three-slot array and casting slots 1 and 2 to FrameLayout and TextView.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_welcome by id; it has no variables or expressions. */
public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.splashContainer, 1);
        sViewsWithIds.put(R.id.tvAppName, 2);
    }

    public ActivityWelcomeBindingImpl(DataBindingComponent component, View root) {
        // Size 3 covers slot 2, the highest in sViewsWithIds; slot 0 is not passed on.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityWelcomeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2]);
        // The root is tagged only after both views are stored, and invalidateAll comes last so it
        // acts on a fully built binding.
        setRootTag(root);
        invalidateAll();
    }
}
