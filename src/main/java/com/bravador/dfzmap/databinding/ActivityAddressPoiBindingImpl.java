/*
 * A static table gives each of the fifteen view ids a slot from 1 to 15. mapBindings fills a
 * sixteen-slot array from the root view, and the private constructor casts the slots into the
 * parent's fields in order.
 */
package com.bravador.dfzmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.dianfengzekeji.aoweimap.R;

/** Finds the views of layout activity_address_poi by id; it has no variables or expressions. */
public class ActivityAddressPoiBindingImpl extends ActivityAddressPoiBinding {
    /**
     * Filled once in the static block and shared, read only, by every instance.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cardGoThere, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivCompass, 3);
        sViewsWithIds.put(R.id.ivMapMinus, 4);
        sViewsWithIds.put(R.id.ivMapPlus, 5);
        sViewsWithIds.put(R.id.ivMapType, 6);
        sViewsWithIds.put(R.id.ivMyLocation, 7);
        sViewsWithIds.put(R.id.mapView, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.tipView, 10);
        sViewsWithIds.put(R.id.tvAddress, 11);
        sViewsWithIds.put(R.id.tvCurrentPanorama, 12);
        sViewsWithIds.put(R.id.tvDistance, 13);
        sViewsWithIds.put(R.id.tvName, 14);
        sViewsWithIds.put(R.id.tvTip, 15);
    }

    public ActivityAddressPoiBindingImpl(DataBindingComponent component, View root) {
        // The count of 16 is the highest index, 15, plus one; slot 0 is not read.
        this(component, root, mapBindings(component, root, 16, null, sViewsWithIds));
    }

    private ActivityAddressPoiBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot n must hold the view whose id was put at n above. For example, slot 8 is cast to
        // MapView, so mapView has to keep index 8. A type mismatch throws ClassCastException when
        // the binding is built. The 0 passed here means there are no local fields.
        super(component, root, 0, (CardView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (MapView) bindings[8],
                (RecyclerView) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11],
                (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14],
                (TextView) bindings[15]);
        setRootTag(root);
        invalidateAll();
    }
}
