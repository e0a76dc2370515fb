/*
 * Binds an inflated fragment_live_tab tree. mapBindings gathers views into a four-slot array, and
 * the private constructor casts slots 1 to 3 into tvPandaLive, tvScenicLive and viewPager; slot 0
 * is not read.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout fragment_live_tab by id; it has no variables or expressions. */
public class FragmentLiveTabBindingImpl extends FragmentLiveTabBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvPandaLive, 1);
        sViewsWithIds.put(R.id.tvScenicLive, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public FragmentLiveTabBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private FragmentLiveTabBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (ViewPager) bindings[3]);
        // Tags root with this binding so the binding can be fetched back from the view later.
        setRootTag(root);
        // This resolves to StaticBinding's empty override, so no binding pass is queued.
        invalidateAll();
    }
}
