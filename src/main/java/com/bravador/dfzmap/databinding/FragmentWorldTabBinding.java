/*
 * Holds the five views of fragment_world_tab as final fields: a FrameLayout, three TextViews and a
 * ViewPager. FragmentWorldTabBindingImpl sets them once by calling this constructor with cast
 * slots.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** Binding of layout fragment_world_tab, in the form the data-binding compiler generates. */
public abstract class FragmentWorldTabBinding extends StaticBinding {
    public final FrameLayout bannerContainer;
    public final TextView ivSearch;
    public final TextView tvChinaScenic;
    public final TextView tvWorldScenic;
    public final ViewPager viewPager;

    /**
     * Three TextView parameters sit side by side, so their order here must match the Impl's slots
     * 2, 3 and 4.
     */
    protected FragmentWorldTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout bannerContainer, TextView ivSearch, TextView tvChinaScenic,
            TextView tvWorldScenic, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.ivSearch = ivSearch;
        this.tvChinaScenic = tvChinaScenic;
        this.tvWorldScenic = tvWorldScenic;
        this.viewPager = viewPager;
    }
}
