/*
 * Binds an inflated fragment_world_tab tree. mapBindings sorts views by the id table into a
 * six-slot array. The private constructor then casts slots 1 to 5 into FragmentWorldTabBinding's
 * fields in parameter order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout fragment_world_tab by id; it has no variables or expressions. */
public class FragmentWorldTabBindingImpl extends FragmentWorldTabBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 follow the same order as the parent constructor's view parameters.
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.ivSearch, 2);
        sViewsWithIds.put(R.id.tvChinaScenic, 3);
        sViewsWithIds.put(R.id.tvWorldScenic, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }

    public FragmentWorldTabBindingImpl(DataBindingComponent component, View root) {
        // Six slots is slot 0 plus five ids, and unmatched ids stay null.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private FragmentWorldTabBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (ViewPager) bindings[5]);
        // Ties root to this binding so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }
}
