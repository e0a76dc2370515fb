/*
 * Holds the four views of fragment_scenic_list as final fields, set once by the constructor that
 * FragmentScenicListBindingImpl calls: two TextViews, a RecyclerView and a SmartRefreshLayout.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout fragment_scenic_list, in the form the data-binding compiler generates. */
public abstract class FragmentScenicListBinding extends StaticBinding {
    /**
     * ivSearch is typed TextView, matching the cast the Impl applies to slot 1.
     */
    public final TextView ivSearch;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvTitle;

    protected FragmentScenicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView ivSearch, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
            TextView tvTitle) {
        // Zero local fields, because there are no observables to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSearch = ivSearch;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }
}
