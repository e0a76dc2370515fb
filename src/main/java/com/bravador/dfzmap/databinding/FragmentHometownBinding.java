/*
 * Gives the hometown fragment's code typed references to a card, a LinearLayout, a RecyclerView
 * and a SmartRefreshLayout, each stored once by the protected constructor in a public final field.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of layout fragment_hometown, in the form the data-binding compiler generates. */
public abstract class FragmentHometownBinding extends StaticBinding {
    public final CardView cardView;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * All four parameters differ in type, so a misordered argument fails to compile rather than
     * binding the wrong view.
     */
    protected FragmentHometownBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, LinearLayout linearLayout, RecyclerView recyclerView,
            SmartRefreshLayout smartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }
}
