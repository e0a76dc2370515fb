/*
 * Holds the player screen's views as public final fields set once in the constructor: an ExoPlayer
 * StyledPlayerView, a portrait LinearLayout, the title and live labels and four ivX controls. The
 * values arrive in the order ActivityPlayerBindingImpl casts them.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/** Binding of layout activity_player, in the form the data-binding compiler generates. */
public abstract class ActivityPlayerBinding extends StaticBinding {
    public final TextView ivBack;
    public final TextView ivClose;
    /**
     * This is the only ivX field that is an ImageView; ivBack, ivClose and ivMore are TextViews.
     */
    public final ImageView ivFullscreen;
    public final TextView ivMore;
    public final StyledPlayerView playerView;
    public final LinearLayout portraitLayout;
    public final TextView tvLive;
    public final TextView tvTitle;

    /**
     * There are five TextView parameters, so a swap among them still compiles but binds the wrong
     * view.
     */
    protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView ivBack, TextView ivClose, ImageView ivFullscreen, TextView ivMore,
            StyledPlayerView playerView, LinearLayout portraitLayout, TextView tvLive,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivFullscreen = ivFullscreen;
        this.ivMore = ivMore;
        this.playerView = playerView;
        this.portraitLayout = portraitLayout;
        this.tvLive = tvLive;
        this.tvTitle = tvTitle;
    }
}
