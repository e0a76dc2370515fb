/*
 * Builds the share-app binding from an inflated root by letting mapBindings collect five id-mapped
 * views into a six-slot array and casting slots 1 to 5 into the base constructor.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_share_app by id; it has no variables or expressions. */
public class ActivityShareAppBindingImpl extends ActivityShareAppBinding {
    /**
     * Maps view id to slot; filled once at class load, and each slot must be below 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adLinearLayout, 1);
        sViewsWithIds.put(R.id.btShare, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.ivQrCode, 4);
        sViewsWithIds.put(R.id.tvAppName, 5);
    }

    public ActivityShareAppBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private ActivityShareAppBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 3 (ivIcon) and slot 4 (ivQrCode) are both cast to ImageView, so only their order
        // keeps the two apart.
        super(component, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }
}
