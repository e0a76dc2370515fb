/*
 * A static table gives each of the eight view ids a slot from 1 to 8. mapBindings fills a
 * nine-slot array from the root, and the private constructor casts each slot to its view type.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** Finds the views of layout activity_player by id; it has no variables or expressions. */
public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.ivFullscreen, 3);
        sViewsWithIds.put(R.id.ivMore, 4);
        sViewsWithIds.put(R.id.playerView, 5);
        sViewsWithIds.put(R.id.portraitLayout, 6);
        sViewsWithIds.put(R.id.tvLive, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
    }

    public ActivityPlayerBindingImpl(DataBindingComponent component, View root) {
        // Nine slots: the highest index, 8, plus one; slot 0 is not read.
        this(component, root, mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private ActivityPlayerBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 3 must be an ImageView and slot 5 a StyledPlayerView. Any other view there makes
        // the cast throw ClassCastException when the binding is built.
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (TextView) bindings[4], (StyledPlayerView) bindings[5],
                (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }
}
