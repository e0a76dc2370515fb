/*
 * Builds the search binding from an inflated root by having mapBindings gather the thirteen
 * id-mapped views into a 14-slot array, then casting slots 1 through 13 into the base constructor
 * in the same order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout activity_search by id; it has no variables or expressions. */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {
    /**
     * Id-to-slot table read by mapBindings and populated once at class load; slot numbers must
     * stay unique and below 14, the array size passed in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.addressEditText, 2);
        sViewsWithIds.put(R.id.addressRecyclerView, 3);
        sViewsWithIds.put(R.id.addressRefreshLayout, 4);
        sViewsWithIds.put(R.id.ivChange, 5);
        sViewsWithIds.put(R.id.ivClear, 6);
        sViewsWithIds.put(R.id.ivSearch, 7);
        sViewsWithIds.put(R.id.notSearchContainer, 8);
        sViewsWithIds.put(R.id.notSearchInfoLayout, 9);
        sViewsWithIds.put(R.id.resultRecyclerView, 10);
        sViewsWithIds.put(R.id.resultRefreshLayout, 11);
        sViewsWithIds.put(R.id.searchButton, 12);
        sViewsWithIds.put(R.id.searchEmptyLayout, 13);
    }

    public ActivitySearchBindingImpl(DataBindingComponent component, View root) {
        // The size 14 is one more than the highest slot, 13 for searchEmptyLayout; slot 0 is never
        // read by the private constructor.
        this(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
    }

    private ActivitySearchBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Both RecyclerView slots (3 and 10) and both SmartRefreshLayout slots (4 and 11) share
        // types, so exchanging their indexes would compile yet bind the address list to the result
        // field.
        super(component, root, 0, (FrameLayout) bindings[1], (EditText) bindings[2],
                (RecyclerView) bindings[3], (SmartRefreshLayout) bindings[4],
                (ImageView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (LinearLayout) bindings[8], (LinearLayout) bindings[9], (RecyclerView) bindings[10],
                (SmartRefreshLayout) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        setRootTag(root);
        invalidateAll();
    }
}
