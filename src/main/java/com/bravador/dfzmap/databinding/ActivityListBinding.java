/*
 * Exposes the list screen's ad LinearLayout, RecyclerView and SmartRefreshLayout as public final
 * fields, assigned once in the constructor.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout activity_list, in the form the data-binding compiler generates. */
public abstract class ActivityListBinding extends StaticBinding {
    public final LinearLayout adLinearLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * The parameter order follows the Impl's casts of slots 1, 2 and 3.
     */
    protected ActivityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
