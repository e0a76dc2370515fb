/*
 * Gives each of the five view ids a slot from 1 to 5, lets mapBindings fill a six-slot array from
 * the root, and casts those slots into the parent's fields.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_about_me by id; it has no variables or expressions. */
public class ActivityAboutMeBindingImpl extends ActivityAboutMeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
        sViewsWithIds.put(R.id.tvQq, 4);
        sViewsWithIds.put(R.id.tvVersion, 5);
    }

    public ActivityAboutMeBindingImpl(DataBindingComponent component, View root) {
        // There are six slots because the ids use indexes 1 to 5; slot 0 is not read here.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private ActivityAboutMeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Each slot must hold the type cast here, or the cast throws ClassCastException. Changing
        // an index means changing the map above as well.
        super(component, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }
}
