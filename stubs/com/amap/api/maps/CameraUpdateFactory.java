// Stand-in for AMap's CameraUpdateFactory: builds the camera changes the stand-in map applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(CameraUpdate.ZOOM_TO, null, null, zoom, 0, 0);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(CameraUpdate.ZOOM_BY, null, null, 1, 0, 0);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(CameraUpdate.ZOOM_BY, null, null, -1, 0, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(CameraUpdate.POSITION, position, null, 0, 0, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(CameraUpdate.POSITION, new CameraPosition(target, zoom, 0, 0), null, 0, 0, 0);
    }

    /** Centres the box and takes the largest zoom that shows all of it inside the padding (pixels). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(CameraUpdate.BOUNDS, null, bounds, 0, padding, 0);
    }

    /** Moves the camera by the given pixels (positive x to the east, positive y to the south). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(CameraUpdate.SCROLL_BY, null, null, 0, xPixel, yPixel);
    }
}
