/*
 * Gives the street-search screen's code typed references to twelve views: an address field, two
 * RecyclerViews, two SmartRefreshLayouts, the clear and search controls, and the llNotSearch,
 * llSearchEmpty and llSearchResult views. A subclass supplies the views through the protected
 * constructor, and each public final field keeps its view for the binding's lifetime.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout activity_search_street, in the form the data-binding compiler generates. */
public abstract class ActivitySearchStreetBinding extends StaticBinding {
    public final LinearLayout adLinearLayout;
    public final RecyclerView addressRecycler;
    public final SmartRefreshLayout addressRefreshLayout;
    public final EditText etAddress;
    public final TextView ivClear;
    public final TextView ivSearch;
    public final LinearLayout llNotSearchContainer;
    public final TextView llNotSearchInfo;
    public final TextView llSearchEmpty;
    public final LinearLayout llSearchResultContainer;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Argument order mirrors the field order; with four TextView, three LinearLayout and two each
     * of RecyclerView and SmartRefreshLayout parameters, a transposed pair of same-typed arguments
     * compiles and stores the wrong view.
     */
    protected ActivitySearchStreetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout adLinearLayout, RecyclerView addressRecycler,
            SmartRefreshLayout addressRefreshLayout, EditText etAddress, TextView ivClear,
            TextView ivSearch, LinearLayout llNotSearchContainer, TextView llNotSearchInfo,
            TextView llSearchEmpty, LinearLayout llSearchResultContainer, RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.addressRecycler = addressRecycler;
        this.addressRefreshLayout = addressRefreshLayout;
        this.etAddress = etAddress;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.llNotSearchContainer = llNotSearchContainer;
        this.llNotSearchInfo = llNotSearchInfo;
        this.llSearchEmpty = llSearchEmpty;
        this.llSearchResultContainer = llSearchResultContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
