// Stand-in for AMap's CoordinateConverter: hands coordinates through unchanged (the stand-in map has no tiles to align with).
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() {
        return point;
    }
}
