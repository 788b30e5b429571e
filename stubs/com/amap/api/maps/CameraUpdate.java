// Stand-in for AMap's CameraUpdate: one change of the stand-in map's camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int ZOOM_TO = 0, ZOOM_BY = 1, POSITION = 2, BOUNDS = 3, SCROLL_BY = 4;

    private final int kind;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final float zoom, x, y;

    CameraUpdate(int kind, CameraPosition position, LatLngBounds bounds, float zoom, float x, float y) {
        this.kind = kind;
        this.position = position;
        this.bounds = bounds;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }

    /** The camera after this change, for a view of the given size in pixels. */
    CameraPosition apply(CameraPosition from, int width, int height, float density) {
        // Zoom is not clamped in this stub, unlike AMap, which keeps the camera within the map's
        // minimum and maximum zoom levels.
        switch (kind) {
            case ZOOM_TO:
                return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
            case ZOOM_BY:
                return new CameraPosition(from.target, from.zoom + zoom, from.tilt, from.bearing);
            case POSITION:
                return position;
            case SCROLL_BY: {
                double world = Projection.worldSize(from.zoom, density);
                double cx = Projection.x(from.target.longitude) + x / world;
                double cy = Projection.y(from.target.latitude) + y / world;
                return new CameraPosition(new LatLng(Projection.latitude(cy), Projection.longitude(cx)), from.zoom, from.tilt, from.bearing);
            }
            default: {
                // x is the padding in pixels on each side
                double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
                double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
                LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
                double fitX = (width - 2 * x) / ((east - west) * Projection.TILE * density);
                double fitY = (height - 2 * x) / ((south - north) * Projection.TILE * density);
                double fit = Math.min(fitX, fitY);
                float newZoom = fit > 0 && !Double.isInfinite(fit) ? (float) (Math.log(fit) / Math.log(2)) : from.zoom;
                return new CameraPosition(center, newZoom, from.tilt, from.bearing);
            }
        }
    }
}
