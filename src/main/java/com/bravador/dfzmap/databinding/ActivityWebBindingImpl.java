/*
 * Builds the web binding from an inflated root: mapBindings gathers the nine views named in
 * sViewsWithIds into a ten-slot array, and the private constructor casts slots 1 to 9 to the base
 * constructor's types in order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_web by id; it has no variables or expressions. */
public class ActivityWebBindingImpl extends ActivityWebBinding {
    /**
     * Id-to-slot table, populated once in the static block; slots 1 to 9 must stay distinct and
     * below 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivCloseIntroduce, 3);
        sViewsWithIds.put(R.id.ivIntroduce, 4);
        sViewsWithIds.put(R.id.llIntroduce, 5);
        sViewsWithIds.put(R.id.titleContainer, 6);
        sViewsWithIds.put(R.id.tvDescription, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.webContainer, 9);
    }

    public ActivityWebBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
    }

    private ActivityWebBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // For example slot 9 holds the view with id webContainer and is cast to LinearLayout; a
        // layout that gives that id another view class makes construction throw
        // ClassCastException.
        super(component, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5],
                (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (LinearLayout) bindings[9]);
        setRootTag(root);
        invalidateAll();
    }
}
