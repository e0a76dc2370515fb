/*
 * Builds the report binding from an inflated root: the public constructor has mapBindings collect
 * the views whose ids appear in sViewsWithIds into an array, and the private one casts each slot
 * to its field type.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_report by id; it has no variables or expressions. */
public class ActivityReportBindingImpl extends ActivityReportBinding {
    /**
     * Maps view id to array slot; slots run 1 to 7, all below the size 8 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.rlAddPhoto, 2);
        sViewsWithIds.put(R.id.btCommit, 3);
        sViewsWithIds.put(R.id.phoneEditText, 4);
        sViewsWithIds.put(R.id.photoImage, 5);
        sViewsWithIds.put(R.id.remarkEditText, 6);
        sViewsWithIds.put(R.id.spinner, 7);
    }

    public ActivityReportBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private ActivityReportBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameter order; a view whose class differs
        // from its cast, such as a non-Spinner at slot 7, makes construction throw
        // ClassCastException.
        super(component, root, 0, (FrameLayout) bindings[1], (LinearLayout) bindings[2],
                (TextView) bindings[3], (EditText) bindings[4], (ImageView) bindings[5],
                (EditText) bindings[6], (Spinner) bindings[7]);
        // Tagging the root and invalidateAll run only after the super constructor has stored every
        // view.
        setRootTag(root);
        invalidateAll();
    }
}
