/*
 * Binds an inflated fragment_panda_live tree in two steps. mapBindings sorts matched views into an
 * eight-slot array by the id table. The private constructor then casts slots 1 to 7 into
 * FragmentPandaLiveBinding's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Finds the views of layout fragment_panda_live by id; it has no variables or expressions. */
public class FragmentPandaLiveBindingImpl extends FragmentPandaLiveBinding {
    /**
     * Uses the same ids and slot numbers as the live-list binding's table; id iv_clear feeds the
     * field ivClear through slot 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btRetry, 1);
        sViewsWithIds.put(R.id.btnSearch, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
        sViewsWithIds.put(R.id.llEmpty, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.refreshLayout, 7);
    }

    public FragmentPandaLiveBindingImpl(DataBindingComponent component, View root) {
        // Eight slots is slot 0 plus ids 1 to 7, and any id not found stays a null slot.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private FragmentPandaLiveBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (EditText) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5],
                (RecyclerView) bindings[6], (SmartRefreshLayout) bindings[7]);
        setRootTag(root);
        // This goes to StaticBinding's empty override, so no bindings are scheduled.
        invalidateAll();
    }
}
