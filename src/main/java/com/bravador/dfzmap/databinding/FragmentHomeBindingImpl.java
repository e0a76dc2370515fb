/*
 * Builds the home binding from an inflated root: mapBindings gathers the twenty views listed in
 * sViewsWithIds into a 21-slot array, and the private constructor casts slots 1 to 20 in parameter
 * order, from the FrameLayout at slot 1 to vipTip at slot 20.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout fragment_home by id; it has no variables or expressions. */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    /**
     * Id-to-slot table filled once at class load; adding a view means giving it an unused slot and
     * raising the size passed to mapBindings, since every slot must be below that size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.bottomCard4, 2);
        sViewsWithIds.put(R.id.cardSearch, 3);
        sViewsWithIds.put(R.id.imageGuomei, 4);
        sViewsWithIds.put(R.id.imageGuowai, 5);
        sViewsWithIds.put(R.id.imageVR, 6);
        sViewsWithIds.put(R.id.ivCompass, 7);
        sViewsWithIds.put(R.id.ivHometown, 8);
        sViewsWithIds.put(R.id.ivImage, 9);
        sViewsWithIds.put(R.id.ivMapMinus, 10);
        sViewsWithIds.put(R.id.ivMapPlus, 11);
        sViewsWithIds.put(R.id.ivMapType, 12);
        sViewsWithIds.put(R.id.ivMyLocation, 13);
        sViewsWithIds.put(R.id.ivPanorama, 14);
        sViewsWithIds.put(R.id.llBottomSheet, 15);
        sViewsWithIds.put(R.id.llFeature, 16);
        sViewsWithIds.put(R.id.mapView, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
        sViewsWithIds.put(R.id.tvTitle, 19);
        sViewsWithIds.put(R.id.vipTip, 20);
    }

    public FragmentHomeBindingImpl(DataBindingComponent component, View root) {
        // 21 is one past slot 20, the highest entry (vipTip); slot 0 is not read below.
        this(component, root, mapBindings(component, root, 21, null, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 17 is cast to the Baidu MapView and slot 9 to ImageView; if the layout gives either
        // id a different class, construction throws ClassCastException.
        super(component, root, 0, (FrameLayout) bindings[1], (CardView) bindings[2],
                (CardView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (ImageView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14],
                (LinearLayout) bindings[15], (LinearLayout) bindings[16], (MapView) bindings[17],
                (RecyclerView) bindings[18], (TextView) bindings[19], (TextView) bindings[20]);
        setRootTag(root);
        invalidateAll();
    }
}
