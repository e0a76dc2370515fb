/*
 * Binds an inflated fragment_scenic_list tree. mapBindings puts each view whose id is in the table
 * into its slot of a five-slot array. The private constructor casts slots 1 to 4 in the parent's
 * parameter order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout fragment_scenic_list by id; it has no variables or expressions. */
public class FragmentScenicListBindingImpl extends FragmentScenicListBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivSearch, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
    }

    public FragmentScenicListBindingImpl(DataBindingComponent component, View root) {
        // Five slots cover slot 0 and ids 1 to 4, and a missing id gives a null field.
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentScenicListBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[3], (TextView) bindings[4]);
        // Lets the binding be fetched from root later; the invalidateAll below is StaticBinding's
        // no-op.
        setRootTag(root);
        invalidateAll();
    }
}
