package com.bravador.dfzmap.naming;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images from http(s) or file:///android_asset/ URLs into image views through Glide.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Crops the image to the view and rounds its corners; radius is in dp.
     */
    public static void loadRounded(Context context, String url, ImageView imageView, int radius) {
        // A radius of 8 dp at density 3 gives 24 px.
        int radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        // CenterCrop runs first so the corners are cut on the cropped image. The 1 px floor keeps
        // RoundedCorners from rejecting a zero radius.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx))).into(imageView);
    }
}
