/*
 * Holds the fifteen views of the address screen as public final fields set once in the
 * constructor: the Baidu MapView, a RecyclerView, the map controls and the place text.
 * ActivityAddressPoiBindingImpl passes the values in the same order as the parameters.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;

/** Binding of layout activity_address_poi, in the form the data-binding compiler generates. */
public abstract class ActivityAddressPoiBinding extends StaticBinding {
    public final CardView cardGoThere;
    public final TextView ivBack;
    public final TextView ivCompass;
    public final TextView ivMapMinus;
    public final TextView ivMapPlus;
    public final TextView ivMapType;
    public final TextView ivMyLocation;
    public final MapView mapView;
    public final RecyclerView recyclerView;
    public final LinearLayout tipView;
    public final TextView tvAddress;
    public final TextView tvCurrentPanorama;
    public final TextView tvDistance;
    public final TextView tvName;
    public final TextView tvTip;

    /**
     * Most of the ivX controls are TextView, not ImageView, so code using them works with text
     * views. The parameter order is the contract with the Impl's casts. Swapping two TextView
     * arguments still compiles but binds the wrong view to a field.
     */
    protected ActivityAddressPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardGoThere, TextView ivBack, TextView ivCompass, TextView ivMapMinus,
            TextView ivMapPlus, TextView ivMapType, TextView ivMyLocation, MapView mapView,
            RecyclerView recyclerView, LinearLayout tipView, TextView tvAddress,
            TextView tvCurrentPanorama, TextView tvDistance, TextView tvName, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardGoThere = cardGoThere;
        this.ivBack = ivBack;
        this.ivCompass = ivCompass;
        this.ivMapMinus = ivMapMinus;
        this.ivMapPlus = ivMapPlus;
        this.ivMapType = ivMapType;
        this.ivMyLocation = ivMyLocation;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.tipView = tipView;
        this.tvAddress = tvAddress;
        this.tvCurrentPanorama = tvCurrentPanorama;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
        this.tvTip = tvTip;
    }
}
