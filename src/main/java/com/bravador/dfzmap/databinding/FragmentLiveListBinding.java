/*
 * Gives the live-list fragment's code typed references to seven views: an EditText with clear and
 * search controls, a retry control, the llEmpty layout, a RecyclerView and a SmartRefreshLayout.
 * The protected constructor stores each in a public final field that never changes afterwards.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout fragment_live_list, in the form the data-binding compiler generates. */
public abstract class FragmentLiveListBinding extends StaticBinding {
    public final TextView btRetry;
    public final TextView btnSearch;
    public final EditText etSearch;
    public final TextView ivClear;
    public final LinearLayout llEmpty;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * btRetry, btnSearch and ivClear are all TextViews, so only argument order keeps each in its
     * own field.
     */
    protected FragmentLiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btRetry, TextView btnSearch, EditText etSearch, TextView ivClear,
            LinearLayout llEmpty, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btRetry = btRetry;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.llEmpty = llEmpty;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
