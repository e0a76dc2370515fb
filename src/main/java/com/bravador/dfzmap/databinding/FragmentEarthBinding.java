/*
 * Gives the earth fragment's code typed references to twelve views, among them a Mapbox MapView,
 * an ExoPlayer StyledPlayerView, zoom, location and reset controls and an ad container. The
 * protected constructor stores each in a public final field, so the references are set once by a
 * subclass and never reassigned.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mapbox.maps.MapView;

/** Binding of layout fragment_earth, in the form the data-binding compiler generates. */
public abstract class FragmentEarthBinding extends StaticBinding {
    public final FrameLayout adContainer;
    public final TextView ivDrawer;
    public final TextView ivFullScreen2;
    public final TextView ivLocation;
    public final TextView ivReset;
    public final LinearLayout llLive;
    /**
     * The Mapbox MapView, a different class from the Baidu MapView held by the home fragment
     * binding.
     */
    public final MapView mapView;
    public final TextView searchContainer;
    public final TextView tvMore2;
    public final TextView tvZoomIn;
    public final TextView tvZoomOut;
    public final StyledPlayerView videoPreview2;

    /**
     * Eight parameters are TextViews, so argument order alone decides which control lands in which
     * field; a swap between, say, tvZoomIn and tvZoomOut still compiles.
     */
    protected FragmentEarthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, TextView ivDrawer, TextView ivFullScreen2, TextView ivLocation,
            TextView ivReset, LinearLayout llLive, MapView mapView, TextView searchContainer,
            TextView tvMore2, TextView tvZoomIn, TextView tvZoomOut, StyledPlayerView videoPreview2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.ivDrawer = ivDrawer;
        this.ivFullScreen2 = ivFullScreen2;
        this.ivLocation = ivLocation;
        this.ivReset = ivReset;
        this.llLive = llLive;
        this.mapView = mapView;
        this.searchContainer = searchContainer;
        this.tvMore2 = tvMore2;
        this.tvZoomIn = tvZoomIn;
        this.tvZoomOut = tvZoomOut;
        this.videoPreview2 = videoPreview2;
    }
}
