/*
 * Maps btInitMap to slot 1 and llBottom to slot 2, has mapBindings fill a three-slot array from
 * the root, and casts the two slots into the parent's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_main by id; it has no variables or expressions. */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btInitMap, 1);
        sViewsWithIds.put(R.id.llBottom, 2);
    }

    public ActivityMainBindingImpl(DataBindingComponent component, View root) {
        // The count of 3 covers indexes 1 and 2 plus the unread slot 0.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }
}
