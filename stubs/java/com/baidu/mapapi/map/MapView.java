// Stand-in for the Baidu map SDK's MapView (the SDK is a renderer and its maker's service, not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;

/**
 * A map view with two children like the SDK's: the map surface (a plain colour per map type,
 * with the markers drawn in Web Mercator around the centre) and the logo image.
 */
public class MapView extends FrameLayout {
    private static final int COLOR_NORMAL = 0xFFF2EFE9;
    private static final int COLOR_SATELLITE = 0xFF2E4A2E;
    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        addView(new Surface(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no zoom controls to show. */
    public void showZoomControls(boolean show) {
    }

    /** The lifecycle calls have no renderer to create, pause, resume or save. */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLaidOut();
    }

    void invalidateMap() {
        getChildAt(0).invalidate();
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private class Surface extends View {
        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? COLOR_SATELLITE : COLOR_NORMAL);
            MapStatus status = map.getMapStatus();
            double worldSize = 256 * Math.pow(2, status.zoom) * getResources().getDisplayMetrics().density;
            for (Overlay overlay : map.overlays) {
                if (!(overlay.options instanceof MarkerOptions)) {
                    continue;
                }
                MarkerOptions marker = (MarkerOptions) overlay.options;
                Drawable icon = marker.icon == null ? null : ContextCompat.getDrawable(getContext(), marker.icon.resourceId);
                if (marker.position == null || icon == null) {
                    continue;
                }
                int x = (int) (getWidth() / 2 + (mercatorX(marker.position) - mercatorX(status.target)) * worldSize);
                int y = (int) (getHeight() / 2 + (mercatorY(marker.position) - mercatorY(status.target)) * worldSize);
                int halfWidth = Math.max(icon.getIntrinsicWidth(), 1) / 2;
                // The icon's bottom centre sits on the position.
                icon.setBounds(x - halfWidth, y - Math.max(icon.getIntrinsicHeight(), 1), x + halfWidth, y);
                icon.draw(canvas);
            }
        }
    }
}
