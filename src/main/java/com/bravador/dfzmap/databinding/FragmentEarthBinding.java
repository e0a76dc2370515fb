package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mapbox.maps.MapView;

/** Binding of layout fragment_earth, in the form the data-binding compiler generates. */
public abstract class FragmentEarthBinding extends StaticBinding {
    public final FrameLayout a;
    public final TextView b;
    public final TextView c;
    public final TextView d;
    public final TextView e;
    public final LinearLayout g;
    public final MapView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final StyledPlayerView m;

    protected FragmentEarthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout a, TextView b, TextView c, TextView d, TextView e, LinearLayout g,
            MapView h, TextView i, TextView j, TextView k, TextView l, StyledPlayerView m) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}
