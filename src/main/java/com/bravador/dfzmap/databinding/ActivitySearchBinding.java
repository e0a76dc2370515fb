/*
 * Gives the search screen's code typed references to thirteen views, among them an address input,
 * two RecyclerViews, two SmartRefreshLayouts and the searchEmptyLayout and notSearch layouts. The
 * protected constructor is the only place the public final fields are assigned, so each reference
 * is fixed once a subclass has built the binding.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout activity_search, in the form the data-binding compiler generates. */
public abstract class ActivitySearchBinding extends StaticBinding {
    public final FrameLayout adLayout;
    public final EditText addressEditText;
    public final RecyclerView addressRecyclerView;
    public final SmartRefreshLayout addressRefreshLayout;
    public final ImageView ivChange;
    public final TextView ivClear;
    public final TextView ivSearch;
    public final LinearLayout notSearchContainer;
    public final LinearLayout notSearchInfoLayout;
    public final RecyclerView resultRecyclerView;
    public final SmartRefreshLayout resultRefreshLayout;
    public final TextView searchButton;
    public final TextView searchEmptyLayout;

    /**
     * Thirteen view arguments follow the field order; several share a type (TextView four times,
     * LinearLayout, RecyclerView and SmartRefreshLayout twice each), so an argument swapped
     * between two of them compiles and binds the wrong view.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adLayout, EditText addressEditText, RecyclerView addressRecyclerView,
            SmartRefreshLayout addressRefreshLayout, ImageView ivChange, TextView ivClear,
            TextView ivSearch, LinearLayout notSearchContainer, LinearLayout notSearchInfoLayout,
            RecyclerView resultRecyclerView, SmartRefreshLayout resultRefreshLayout,
            TextView searchButton, TextView searchEmptyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.addressEditText = addressEditText;
        this.addressRecyclerView = addressRecyclerView;
        this.addressRefreshLayout = addressRefreshLayout;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.notSearchContainer = notSearchContainer;
        this.notSearchInfoLayout = notSearchInfoLayout;
        this.resultRecyclerView = resultRecyclerView;
        this.resultRefreshLayout = resultRefreshLayout;
        this.searchButton = searchButton;
        this.searchEmptyLayout = searchEmptyLayout;
    }
}
