// Stand-in for AMap's map view: draws polygons, marker icons and the device location over a plain background, no tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

final class MapCanvasView extends ViewGroup {
    /** Size in dp of the dot drawn for a marker that has no icon bitmap. */
    static final int DOT_DP = 16;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    MapCanvasView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xe9, 0xee, 0xe4));
        map = new AMap(this);
    }

    AMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.getGestures().onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    /** The info window sits centred above its marker's icon, kept inside the view. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View window = map.infoWindowView;
        Marker marker = map.infoWindowMarker;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int left = 0, top = 0;
            if (child == window && marker != null) {
                Point p = map.getProjection().toScreenLocation(marker.getPosition());
                left = p.x - w / 2;
                top = p.y - Math.round(iconHeight(marker.getOptions()) * marker.getOptions().getAnchorV()) - h;
                left = Math.max(0, Math.min(left, getWidth() - w));
                top = Math.max(0, Math.min(top, getHeight() - h));
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    int iconWidth(MarkerOptions options) {
        BitmapDescriptor icon = options.getIcon();
        return icon != null && icon.getBitmap() != null ? icon.getWidth() : dotSize();
    }

    int iconHeight(MarkerOptions options) {
        BitmapDescriptor icon = options.getIcon();
        return icon != null && icon.getBitmap() != null ? icon.getHeight() : dotSize();
    }

    private int dotSize() {
        return Math.round(DOT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (PolygonOptions polygon : map.polygons) {
            path.reset();
            boolean first = true;
            for (LatLng latLng : polygon.getPoints()) {
                Point p = projection.toScreenLocation(latLng);
                if (first) {
                    path.moveTo(p.x, p.y);
                    first = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            MarkerOptions options = marker.getOptions();
            Point p = projection.toScreenLocation(options.getPosition());
            float left = p.x - iconWidth(options) * options.getAnchorU();
            float top = p.y - iconHeight(options) * options.getAnchorV();
            Bitmap bitmap = options.getIcon() != null ? options.getIcon().getBitmap() : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, left, top, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0xe5, 0x39, 0x35));
                canvas.drawCircle(left + dotSize() / 2f, top + dotSize() / 2f, dotSize() / 2f, paint);
            }
        }
        Location location = map.myLocation;
        if (location != null && map.myLocationStyle.isMyLocationShowing()) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            float radius = (float) (location.getAccuracy() / projection.metresPerPixel(location.getLatitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(map.myLocationStyle.getStrokeWidth());
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            // The location's centre is a plain blue dot, not AMap's location icon.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
            canvas.drawCircle(p.x, p.y, dotSize() / 3f, paint);
        }
    }
}
