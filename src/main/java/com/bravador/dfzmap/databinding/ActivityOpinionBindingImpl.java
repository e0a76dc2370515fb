/*
 * Maps four view ids to slots 1 to 4, lets mapBindings fill a five-slot array from the root, and
 * casts the slots into the parent's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_opinion by id; it has no variables or expressions. */
public class ActivityOpinionBindingImpl extends ActivityOpinionBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adLayout, 1);
        // The id btCommit takes slot 2, which the constructor casts into commitButton. The field
        // and id names differ, so follow the slot number when tracing this view.
        sViewsWithIds.put(R.id.btCommit, 2);
        sViewsWithIds.put(R.id.phoneEditText, 3);
        sViewsWithIds.put(R.id.remarkEditText, 4);
    }

    public ActivityOpinionBindingImpl(DataBindingComponent component, View root) {
        // Five slots: indexes 1 to 4 plus the unread slot 0.
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private ActivityOpinionBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2],
                (EditText) bindings[3], (EditText) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
}
