/*
 * Holds fragment_world_country's two RecyclerViews and its SmartRefreshLayout as final fields.
 * They are set once through the protected constructor that FragmentWorldCountryBindingImpl calls.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout fragment_world_country, in the form the data-binding compiler generates. */
public abstract class FragmentWorldCountryBinding extends StaticBinding {
    public final RecyclerView countryRecyclerView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * The two RecyclerView parameters come first, countryRecyclerView then recyclerView; the Impl
     * passes slots 1 and 2 to them in that order.
     */
    protected FragmentWorldCountryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView countryRecyclerView, RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryRecyclerView = countryRecyclerView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
