/*
 * Gives the home fragment's code typed references to twenty views: a Baidu MapView, two CardViews,
 * two LinearLayouts, a RecyclerView, one ImageView, a FrameLayout and twelve TextViews. The
 * protected constructor is the only place the public final fields are set, so a subclass fixes
 * every reference when the binding is built.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;

/** Binding of layout fragment_home, in the form the data-binding compiler generates. */
public abstract class FragmentHomeBinding extends StaticBinding {
    public final FrameLayout adContainer;
    public final CardView bottomCard4;
    public final CardView cardSearch;
    public final TextView imageGuomei;
    public final TextView imageGuowai;
    public final TextView imageVR;
    public final TextView ivCompass;
    public final TextView ivHometown;
    /**
     * ivImage is the only ImageView here; the other iv-prefixed fields are TextViews.
     */
    public final ImageView ivImage;
    public final TextView ivMapMinus;
    public final TextView ivMapPlus;
    public final TextView ivMapType;
    public final TextView ivMyLocation;
    public final TextView ivPanorama;
    public final LinearLayout llBottomSheet;
    public final LinearLayout llFeature;
    /**
     * The Baidu map view, not the Mapbox MapView class used by the earth fragment binding.
     */
    public final MapView mapView;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;
    public final TextView vipTip;

    /**
     * Twelve of the twenty parameters are TextViews, so nothing but their order keeps, for
     * example, ivMapMinus and ivMapPlus in the right fields; a subclass must pass them exactly as
     * declared.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, CardView bottomCard4, CardView cardSearch,
            TextView imageGuomei, TextView imageGuowai, TextView imageVR, TextView ivCompass,
            TextView ivHometown, ImageView ivImage, TextView ivMapMinus, TextView ivMapPlus,
            TextView ivMapType, TextView ivMyLocation, TextView ivPanorama,
            LinearLayout llBottomSheet, LinearLayout llFeature, MapView mapView,
            RecyclerView recyclerView, TextView tvTitle, TextView vipTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.bottomCard4 = bottomCard4;
        this.cardSearch = cardSearch;
        this.imageGuomei = imageGuomei;
        this.imageGuowai = imageGuowai;
        this.imageVR = imageVR;
        this.ivCompass = ivCompass;
        this.ivHometown = ivHometown;
        this.ivImage = ivImage;
        this.ivMapMinus = ivMapMinus;
        this.ivMapPlus = ivMapPlus;
        this.ivMapType = ivMapType;
        this.ivMyLocation = ivMyLocation;
        this.ivPanorama = ivPanorama;
        this.llBottomSheet = llBottomSheet;
        this.llFeature = llFeature;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.vipTip = vipTip;
    }
}
