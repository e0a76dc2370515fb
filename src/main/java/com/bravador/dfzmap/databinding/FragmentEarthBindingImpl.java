/*
 * Builds the earth binding from an inflated root: mapBindings collects the twelve views listed in
 * sViewsWithIds into a 13-slot array, and the private constructor casts slots 1 to 12 into the
 * base constructor, including the MapView and StyledPlayerView.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mapbox.maps.MapView;

/** Finds the views of layout fragment_earth by id; it has no variables or expressions. */
public class FragmentEarthBindingImpl extends FragmentEarthBinding {
    /**
     * Maps view id to slot; built once at class load, with every slot distinct and below 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.ivDrawer, 2);
        sViewsWithIds.put(R.id.ivFullScreen2, 3);
        sViewsWithIds.put(R.id.ivLocation, 4);
        sViewsWithIds.put(R.id.ivReset, 5);
        sViewsWithIds.put(R.id.llLive, 6);
        sViewsWithIds.put(R.id.mapView, 7);
        sViewsWithIds.put(R.id.searchContainer, 8);
        sViewsWithIds.put(R.id.tvMore2, 9);
        sViewsWithIds.put(R.id.tvZoomIn, 10);
        sViewsWithIds.put(R.id.tvZoomOut, 11);
        // The layout id video_preview2 feeds slot 12, which becomes the videoPreview2 field.
        sViewsWithIds.put(R.id.video_preview2, 12);
    }

    public FragmentEarthBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private FragmentEarthBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 7 is cast to the Mapbox MapView imported here, so the layout must use that class
        // for id mapView or construction throws ClassCastException.
        super(component, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (LinearLayout) bindings[6], (MapView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (StyledPlayerView) bindings[12]);
        setRootTag(root);
        invalidateAll();
    }
}
