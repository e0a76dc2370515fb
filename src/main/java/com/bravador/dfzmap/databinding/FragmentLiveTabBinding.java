/*
 * Abstract holder of the live tab layout's three views as final fields, filled once when the
 * subclass calls this constructor; it adds no binding logic beyond StaticBinding.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** Binding of layout fragment_live_tab, in the form the data-binding compiler generates. */
public abstract class FragmentLiveTabBinding extends StaticBinding {
    public final TextView tvPandaLive;
    public final TextView tvScenicLive;
    public final ViewPager viewPager;

    protected FragmentLiveTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvPandaLive, TextView tvScenicLive, ViewPager viewPager) {
        // Zero local fields is what FragmentLiveTabBindingImpl passes, since no observables are
        // watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPandaLive = tvPandaLive;
        this.tvScenicLive = tvScenicLive;
        this.viewPager = viewPager;
    }
}
