/*
 * Maps five view ids to slots 1 to 5, lets mapBindings fill a six-slot array from the root, and
 * casts the slots into the parent's fields in parameter order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_pay_vip by id; it has no variables or expressions. */
public class ActivityPayVipBindingImpl extends ActivityPayVipBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.rlAliy, 2);
        sViewsWithIds.put(R.id.rlWechat, 3);
        sViewsWithIds.put(R.id.tvPay, 4);
        sViewsWithIds.put(R.id.tvPrivacy, 5);
    }

    public ActivityPayVipBindingImpl(DataBindingComponent component, View root) {
        // Six slots: indexes 1 to 5 plus slot 0, which is not read.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private ActivityPayVipBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 2 and 3 must both be RelativeLayouts, and slot 1 a RecyclerView, or the cast
        // throws ClassCastException.
        super(component, root, 0, (RecyclerView) bindings[1], (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }
}
