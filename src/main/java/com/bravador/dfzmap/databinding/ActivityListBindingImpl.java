/*
 * Maps the three view ids to slots 1 to 3, fills a four-slot array from the root with mapBindings,
 * and casts the slots into the parent's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout activity_list by id; it has no variables or expressions. */
public class ActivityListBindingImpl extends ActivityListBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adLinearLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
    }

    public ActivityListBindingImpl(DataBindingComponent component, View root) {
        // Four slots: indexes 1 to 3 plus slot 0, which is not read.
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ActivityListBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 3 must be a SmartRefreshLayout and slot 2 a RecyclerView, or the cast throws
        // ClassCastException.
        super(component, root, 0, (LinearLayout) bindings[1], (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }
}
