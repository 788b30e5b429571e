// Stand-in for AMap's Projection: screen pixels <-> LatLng on the stand-in map (Web Mercator, north up).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    /** Width of the whole world at zoom 0, in dp. */
    static final double TILE = 256;

    private final double centerX, centerY, worldSize;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.centerX = x(camera.target.longitude);
        this.centerY = y(camera.target.latitude);
        this.worldSize = worldSize(camera.zoom, density);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (x(latLng.longitude) - centerX) * worldSize),
                (int) Math.round(height / 2.0 + (y(latLng.latitude) - centerY) * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(centerY + (point.y - height / 2.0) / worldSize),
                longitude(centerX + (point.x - width / 2.0) / worldSize));
    }

    /** Metres on the ground per pixel at the given latitude. */
    double metresPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * AMapUtils.EARTH_RADIUS / worldSize;
    }

    static double worldSize(float zoom, float density) {
        return TILE * density * Math.pow(2, zoom);
    }

    /** Longitude to a fraction of the world's width, 0 at 180 W. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a fraction of the world's height, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
