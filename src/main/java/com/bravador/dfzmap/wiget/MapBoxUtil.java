package com.bravador.dfzmap.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;

/**
 * Drives the Earth tab's Mapbox map: a satellite globe that spins on its own while nobody touches
 * it, style changes, camera moves and the device's location.
 */
public class MapBoxUtil {
    /** The globe spins only at this zoom or below. */
    private static final double MAX_SPIN_ZOOM = 3;
    /** Degrees of longitude the globe turns each second. */
    private static final double SPIN_DEGREES_PER_SECOND = 3;
    /**
     * Ten steps a second, each moving the centre 3 * 100 / 1000 = 0.3 degrees of longitude lower.
     */
    private static final long SPIN_STEP_MS = 100;

    public MapboxMap mapboxMap;
    private MapView mapView;
    private Context context;
    private boolean userInteracting;
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the pending step.
     */
    private final Runnable spinStep = this::spinGlobe;

    /** A touch on the map stops the spin; letting go starts it again. */
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onMoveListener = (view, event) -> {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While this is true, spinGlobe returns at once and posts nothing.
            setUserInteracting(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setUserInteracting(false);
            // Restarts the spin at once on release. The removeCallbacks inside spinGlobe keeps two
            // step chains from running.
            spinGlobe();
        }
        return true;
    };

    /** Shows the satellite globe centred on China and starts the spin. */
    public void initMapBox(Context context, MapView mapView) {
        // The application context avoids holding the activity. It is used only for the location
        // service.
        this.context = context.getApplicationContext();
        this.mapView = mapView;
        mapboxMap = mapView.getMapboxMap();
        mapboxMap.loadStyleUri(Style.SATELLITE);
        // Centre at 105°E, 35°N. Zoom 1 is at or below MAX_SPIN_ZOOM, so the spinGlobe call below
        // starts turning.
        mapboxMap.setCamera(new CameraOptions.Builder().center(Point.fromLngLat(105, 35)).zoom(1.0).build());
        mapView.setOnTouchListener(onMoveListener);
        spinGlobe();
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    public CameraAnimationsPlugin getCameraAnimationsPlugin() {
        // Call after initMapBox, which sets mapView.
        return CameraAnimationsUtils.getCamera(mapView);
    }

    public void removeOnMoveListener() {
        if (mapView != null) {
            mapView.setOnTouchListener(null);
        }
    }

    public void setUserInteracting(boolean userInteracting) {
        this.userInteracting = userInteracting;
    }

    /**
     * Turns the globe a step now and again every SPIN_STEP_MS while nobody touches it and the zoom
     * is low. Steps are posted to the map view, so they stop once the view is gone.
     */
    public void spinGlobe() {
        if (mapView == null) {
            return;
        }
        // Drops any pending step first, so each call leaves at most one step queued.
        mapView.removeCallbacks(spinStep);
        // Once touched or zoomed past 3, the globe stays still. Nothing here restarts it when the
        // zoom falls again; a later spinGlobe call must.
        if (userInteracting || mapboxMap.getCameraState().getZoom() > MAX_SPIN_ZOOM) {
            return;
        }
        Point center = mapboxMap.getCameraState().getCenter();
        // Only the centre changes; zoom, bearing and pitch stay as they are.
        mapboxMap.setCamera(new CameraOptions.Builder()
                .center(Point.fromLngLat(center.longitude() - SPIN_DEGREES_PER_SECOND * SPIN_STEP_MS / 1000, center.latitude()))
                .build());
        mapView.postDelayed(spinStep, SPIN_STEP_MS);
    }

    public void loadStyle(String styleUri) {
        mapboxMap.loadStyleUri(styleUri);
    }

    /** The device's newest last known location, or null without one or without permission. */
    public Point getLocationPoint() {
        if (context == null) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // getProviders(true) lists only enabled providers, and each can hold a fix of a
            // different age.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // The newest fix by time wins: a fix at time 5000 beats one at 3000.
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            // Without location permission getLastKnownLocation throws, which reads as no location.
            return null;
        }
        // Point takes longitude first, then latitude.
        return newest == null ? null : Point.fromLngLat(newest.getLongitude(), newest.getLatitude());
    }

    /** Flies the camera to the point and zoom over the given milliseconds. */
    public void moveCameraTo(Point point, double zoom, long durationMs) {
        getCameraAnimationsPlugin().flyTo(
                new CameraOptions.Builder().center(point).zoom(zoom).build(),
                new MapAnimationOptions.Builder().duration(durationMs).build());
    }
}
