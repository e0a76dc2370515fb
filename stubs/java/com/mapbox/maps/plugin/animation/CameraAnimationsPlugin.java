// Stand-in for the Mapbox maps SDK's CameraAnimationsPlugin (the SDK is not served).
package com.mapbox.maps.plugin.animation;

import android.animation.ValueAnimator;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapboxMap;

/** Animates a map's camera; a new animation cancels the one running. */
public class CameraAnimationsPlugin {
    private final MapboxMap mapboxMap;
    private ValueAnimator running;

    CameraAnimationsPlugin(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * Moves the camera to the options' centre (the short way round) and zoom, step by step over
     * the animation options' duration, with their interpolator.
     */
    public void flyTo(CameraOptions to, MapAnimationOptions options) {
        cancelAllAnimators();
        CameraState from = mapboxMap.getCameraState();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        if (options != null) {
            if (options.duration != null) {
                animator.setDuration(options.duration);
            }
            if (options.interpolator != null) {
                animator.setInterpolator(options.interpolator);
            }
        }
        // Centre and zoom change linearly with the fraction; the SDK's flyTo instead zooms out and
        // back in along an arc.
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            CameraOptions.Builder step = new CameraOptions.Builder();
            if (to.getCenter() != null) {
                Point start = from.getCenter();
                double longitudeDelta = ((to.getCenter().longitude() - start.longitude()) % 360 + 540) % 360 - 180;
                step.center(Point.fromLngLat(start.longitude() + longitudeDelta * fraction,
                        start.latitude() + (to.getCenter().latitude() - start.latitude()) * fraction));
            }
            if (to.getZoom() != null) {
                step.zoom(from.getZoom() + (to.getZoom() - from.getZoom()) * fraction);
            }
            mapboxMap.setCamera(step.build());
        });
        running = animator;
        animator.start();
    }

    public void cancelAllAnimators() {
        ValueAnimator animator = running;
        running = null;
        if (animator != null) {
            animator.cancel();
        }
    }
}
