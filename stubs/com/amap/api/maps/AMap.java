// Stand-in for AMap's map object: camera, markers, polygons, info window and listeners of a plain drawn map (no tiles).
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.col.gesture.MapGestureHandler;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private static final long DEFAULT_ANIMATION_MS = 250;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is handled; otherwise the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapCanvasView view;
    private final MapGestureHandler gestures;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<PolygonOptions> polygons = new CopyOnWriteArrayList<>();
    private final MarkerHost markerHost = new MarkerHost();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private CameraAnimation animation;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean myLocationEnabled, locationActive;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    volatile Location myLocation;
    Marker infoWindowMarker;
    View infoWindowView;

    AMap(MapCanvasView view) {
        this.view = view;
        this.gestures = new MapGestureHandler(this, view.getContext());
    }

    MapGestureHandler getGestures() {
        return gestures;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Markers whose position is inside the view, last added last. */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    public void moveCamera(final CameraUpdate update) {
        if (!onMainThread(new Runnable() {
            @Override
            public void run() {
                moveCamera(update);
            }
        })) {
            return;
        }
        cancelAnimation();
        if (setCamera(update.apply(camera, width(), height(), density())) && cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /** Moves the camera step by step over the duration; a later move cancels it. */
    public void animateCamera(final CameraUpdate update, final long durationMs, final CancelableCallback callback) {
        if (!onMainThread(new Runnable() {
            @Override
            public void run() {
                animateCamera(update, durationMs, callback);
            }
        })) {
            return;
        }
        cancelAnimation();
        animation = new CameraAnimation(camera, clamp(update.apply(camera, width(), height(), density())), durationMs, callback);
        animation.run();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        gestures.markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        gestures.mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
            locationActive = false;
        }
        this.locationSource = source;
        updateLocationSource();
    }

    /** While enabled, the location source is active and its locations are drawn. */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.postInvalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /** May be called from any thread. */
    public void addPolygon(PolygonOptions options) {
        // Unlike AMap, whose addPolygon returns a Polygon that can later be changed or removed,
        // this stub returns nothing. The options are only stored, and only clear() takes them off
        // again.
        polygons.add(options);
        view.postInvalidate();
    }

    /** Removes every marker and polygon, and the info window. */
    public void clear() {
        if (infoWindowMarker != null) {
            markerHost.hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        polygons.clear();
        view.postInvalidate();
    }

    private void updateLocationSource() {
        if (myLocationEnabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    view.postInvalidate();
                }
            });
        } else if (!myLocationEnabled && locationActive) {
            locationActive = false;
            myLocation = null;
            locationSource.deactivate();
            view.postInvalidate();
        }
    }

    /** Sets the camera and tells the listener; false when nothing changed. */
    private boolean setCamera(CameraPosition to) {
        to = clamp(to);
        if (to.target.latitude == camera.target.latitude && to.target.longitude == camera.target.longitude
                && to.zoom == camera.zoom && to.tilt == camera.tilt && to.bearing == camera.bearing) {
            return false;
        }
        camera = to;
        view.invalidate();
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(to);
        }
        return true;
    }

    private static CameraPosition clamp(CameraPosition p) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom));
        return zoom == p.zoom ? p : new CameraPosition(p.target, zoom, p.tilt, p.bearing);
    }

    private void cancelAnimation() {
        CameraAnimation running = animation;
        if (running != null) {
            animation = null;
            mainHandler.removeCallbacks(running);
            if (running.callback != null) {
                running.callback.onCancel();
            }
        }
    }

    /** Runs now when on the main thread (true), else posts the task there (false). */
    private boolean onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        mainHandler.post(task);
        return false;
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private final class CameraAnimation implements Runnable {
        final CameraPosition from, to;
        final long start = SystemClock.uptimeMillis(), duration;
        final CancelableCallback callback;

        CameraAnimation(CameraPosition from, CameraPosition to, long duration, CancelableCallback callback) {
            this.from = from;
            this.to = to;
            this.duration = Math.max(0, duration);
            this.callback = callback;
        }

        @Override
        public void run() {
            if (animation != this) {
                return;
            }
            float t = duration == 0 ? 1 : Math.min(1, (SystemClock.uptimeMillis() - start) / (float) duration);
            boolean last = t >= 1;
            if (last) {
                animation = null;
            }
            setCamera(new CameraPosition(new LatLng(from.target.latitude + (to.target.latitude - from.target.latitude) * t,
                    from.target.longitude + (to.target.longitude - from.target.longitude) * t),
                    from.zoom + (to.zoom - from.zoom) * t, from.tilt + (to.tilt - from.tilt) * t, from.bearing + (to.bearing - from.bearing) * t));
            if (!last) {
                if (animation == this) {
                    mainHandler.postDelayed(this, 16);
                }
                return;
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /** Marker removal and the info window: the adapter's view, attached over the map above its marker. */
    private final class MarkerHost implements Marker.Host {
        @Override
        public void remove(Marker marker) {
            if (marker == infoWindowMarker) {
                hideInfoWindow(marker);
            }
            markers.remove(marker);
            view.postInvalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            // With no adapter set, no window opens in this stub. AMap itself then shows a default
            // window with the marker's title and snippet.
            if (infoWindowAdapter == null || !markers.contains(marker)) {
                return;
            }
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            if (window == null) {
                return;
            }
            if (infoWindowView != null && infoWindowView != window) {
                view.removeView(infoWindowView);
            }
            if (window.getParent() != view) {
                if (window.getParent() instanceof ViewGroup) {
                    ((ViewGroup) window.getParent()).removeView(window);
                }
                ViewGroup.LayoutParams params = window.getLayoutParams();
                view.addView(window, params != null ? params
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            infoWindowMarker = marker;
            infoWindowView = window;
            // The map lays its overlay out at once, so pages inside the window get their views now.
            window.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, view.getWidth()), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(Math.max(1, view.getHeight()), View.MeasureSpec.AT_MOST));
            view.requestLayout();
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != infoWindowMarker) {
                return;
            }
            if (infoWindowView != null) {
                view.removeView(infoWindowView);
            }
            infoWindowMarker = null;
            infoWindowView = null;
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker && infoWindowView != null;
        }
    }
}
