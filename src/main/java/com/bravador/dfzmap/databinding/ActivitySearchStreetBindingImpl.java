/*
 * Builds the street-search binding from an inflated root: mapBindings fills a 13-slot array with
 * the twelve views listed in sViewsWithIds, and the private constructor casts slots 1 to 12 into
 * the base constructor's parameters.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout activity_search_street by id; it has no variables or expressions. */
public class ActivitySearchStreetBindingImpl extends ActivitySearchStreetBinding {
    /**
     * Id-to-slot table built once in the static block; slots must be distinct and below 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adLinearLayout, 1);
        sViewsWithIds.put(R.id.addressRecycler, 2);
        sViewsWithIds.put(R.id.addressRefreshLayout, 3);
        sViewsWithIds.put(R.id.etAddress, 4);
        sViewsWithIds.put(R.id.ivClear, 5);
        sViewsWithIds.put(R.id.ivSearch, 6);
        sViewsWithIds.put(R.id.llNotSearchContainer, 7);
        sViewsWithIds.put(R.id.llNotSearchInfo, 8);
        sViewsWithIds.put(R.id.llSearchEmpty, 9);
        sViewsWithIds.put(R.id.llSearchResultContainer, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.refreshLayout, 12);
    }

    public ActivitySearchStreetBindingImpl(DataBindingComponent component, View root) {
        // 13 is the highest slot, 12 for refreshLayout, plus one; slot 0 is not passed on.
        this(component, root, mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private ActivitySearchStreetBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Casts follow the base parameter order; for example slot 8, the view with id
        // llNotSearchInfo, is cast to TextView, so the layout must declare a TextView there or
        // construction throws ClassCastException.
        super(component, root, 0, (LinearLayout) bindings[1], (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[3], (EditText) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8],
                (TextView) bindings[9], (LinearLayout) bindings[10], (RecyclerView) bindings[11],
                (SmartRefreshLayout) bindings[12]);
        setRootTag(root);
        invalidateAll();
    }
}
