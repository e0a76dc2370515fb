// Stand-in for the Mapbox maps SDK's MapView (the SDK is a renderer, not served).
package com.mapbox.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;

/**
 * A map view that draws the camera plainly: the globe as one solid disc in the style's colour,
 * growing with the zoom.
 */
public class MapView extends FrameLayout {
    private static final int COLOR_SPACE = 0xFF0B1026;
    private static final int COLOR_SATELLITE = 0xFF1F5F8B;
    private static final int COLOR_STREETS = 0xFFE8E4D8;
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    /** The lifecycle calls have no renderer to start, stop or trim. */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /** Stops the camera animations, so none runs on a destroyed map. */
    public void onDestroy() {
        CameraAnimationsUtils.getCamera(this).cancelAllAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(COLOR_SPACE);
        Style style = mapboxMap.getStyle();
        float radius = (float) (Math.min(getWidth(), getHeight()) / 3f * Math.pow(2, mapboxMap.getCameraState().getZoom()));
        paint.setColor(style == null || Style.SATELLITE.equals(style.getStyleURI()) ? COLOR_SATELLITE : COLOR_STREETS);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
