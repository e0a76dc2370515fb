/*
 * Binds an inflated fragment_world_country tree. mapBindings places the three mapped views into
 * slots 1 to 3 of a four-slot array. The private constructor casts them into
 * FragmentWorldCountryBinding's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout fragment_world_country by id; it has no variables or expressions. */
public class FragmentWorldCountryBindingImpl extends FragmentWorldCountryBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.countryRecyclerView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
    }

    public FragmentWorldCountryBindingImpl(DataBindingComponent component, View root) {
        // Four slots is slot 0 plus three ids, and an id absent from the tree leaves a null field.
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private FragmentWorldCountryBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (RecyclerView) bindings[1], (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[3]);
        setRootTag(root);
        // This is StaticBinding's empty override, so nothing is queued.
        invalidateAll();
    }
}
