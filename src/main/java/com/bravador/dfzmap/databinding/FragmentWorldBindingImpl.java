/*
 * Binds an inflated fragment_world tree. mapBindings fills a five-slot array from the id table,
 * and the private constructor casts slots 1 to 4 into FragmentWorldBinding's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout fragment_world by id; it has no variables or expressions. */
public class FragmentWorldBindingImpl extends FragmentWorldBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with id cardSearch fills slot 1, which the constructor casts to CardView for
        // the field cardView.
        sViewsWithIds.put(R.id.cardSearch, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.recyclerView2, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
    }

    public FragmentWorldBindingImpl(DataBindingComponent component, View root) {
        // Five slots is slot 0 plus the four ids, and unmatched ids leave null slots.
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentWorldBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (CardView) bindings[1], (RecyclerView) bindings[2],
                (RecyclerView) bindings[3], (SmartRefreshLayout) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
}
