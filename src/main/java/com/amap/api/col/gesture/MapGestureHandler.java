package com.amap.api.col.gesture;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

import java.util.List;

/**
 * Turns touches on the map view into map gestures. A drag moves the camera and a double tap zooms
 * in. A single tap is held for the double-tap timeout (DelayedTask); when no second tap came, it
 * runs a PoiTapTask, which gives it to the POI under it, else to the marker under it, else to the
 * map.
 */
public class MapGestureHandler {

    /** Message for uiHandler: obj is the tapped Poi. */
    static final int MSG_POI_CLICK = 20;
    /** Touch size in dp of a marker drawn without an icon bitmap. */
    private static final int DOT_DP = 16;

    private final AMap map;
    private final float density;
    private final int touchSlop;
    public AMap.OnPOIClickListener poiListener;
    public AMap.OnMarkerClickListener markerListener;
    public AMap.OnMapClickListener mapClickListener;

    final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_POI_CLICK && poiListener != null && msg.obj instanceof Poi) {
                poiListener.onPOIClick((Poi) msg.obj);
            }
        }
    };

    private final DelayedTask delayedTask = new DelayedTask(this);
    private MotionEvent pendingTap;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapGestureHandler(AMap map, Context context) {
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.moveCamera(CameraUpdateFactory.scrollBy(lastX - event.getX(), lastY - event.getY()));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    onTap(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    private void onTap(MotionEvent event) {
        if (pendingTap != null) {
            // a second tap within the timeout: a double tap
            uiHandler.removeCallbacks(delayedTask);
            pendingTap.recycle();
            pendingTap = null;
            map.animateCamera(CameraUpdateFactory.zoomIn());
            return;
        }
        pendingTap = MotionEvent.obtain(event);
        uiHandler.postDelayed(delayedTask, ViewConfiguration.getDoubleTapTimeout());
    }

    /** The held tap is a single tap: hand it on. */
    static void performDelayedAction(MapGestureHandler handler) {
        MotionEvent tap = handler.pendingTap;
        handler.pendingTap = null;
        if (tap != null) {
            new PoiTapTask(handler, tap).run();
            tap.recycle();
        }
    }

    /** The map draws no POI layer, so no tap finds a POI. */
    static Poi findPoi(MapGestureHandler handler, int x, int y) {
        return null;
    }

    /** A tap on a marker goes to the marker listener, else the map listener gets the LatLng under it. */
    static void handleTapEvent(MapGestureHandler handler, MotionEvent event) {
        Marker marker = handler.markerAt(event.getX(), event.getY());
        if (marker != null) {
            if (handler.markerListener == null || !handler.markerListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        } else if (handler.mapClickListener != null) {
            Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
            handler.mapClickListener.onMapClick(handler.map.getProjection().fromScreenLocation(point));
        }
    }

    /** The topmost marker whose icon covers the point, or null. */
    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMapScreenMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            MarkerOptions options = markers.get(i).getOptions();
            BitmapDescriptor icon = options.getIcon();
            boolean hasBitmap = icon != null && icon.getBitmap() != null;
            int w = hasBitmap ? icon.getWidth() : Math.round(DOT_DP * density);
            int h = hasBitmap ? icon.getHeight() : Math.round(DOT_DP * density);
            Point p = projection.toScreenLocation(options.getPosition());
            float left = p.x - w * options.getAnchorU();
            float top = p.y - h * options.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                return markers.get(i);
            }
        }
        return null;
    }
}
