/*
 * Holds the four views of fragment_world as final fields: a CardView, two RecyclerViews and a
 * SmartRefreshLayout. FragmentWorldBindingImpl sets them once by calling this constructor with
 * cast slots.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout fragment_world, in the form the data-binding compiler generates. */
public abstract class FragmentWorldBinding extends StaticBinding {
    public final CardView cardView;
    public final RecyclerView recyclerView;
    /**
     * recyclerView and recyclerView2 share a type, so swapping them in the constructor call would
     * still compile; the parameter order decides which view each field gets.
     */
    public final RecyclerView recyclerView2;
    public final SmartRefreshLayout refreshLayout;

    protected FragmentWorldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, RecyclerView recyclerView, RecyclerView recyclerView2,
            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.refreshLayout = refreshLayout;
    }
}
