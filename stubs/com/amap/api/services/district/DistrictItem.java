// Stand-in for AMap's DistrictItem: one found district with its city code, centre and boundary rings.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String name;
    private final String citycode;
    private final LatLonPoint center;
    private final String[] boundary;

    DistrictItem(String name, String citycode, LatLonPoint center, String[] boundary) {
        this.name = name;
        this.citycode = citycode;
        this.center = center;
        this.boundary = boundary;
    }

    public String getName() {
        return name;
    }

    public String getCitycode() {
        return citycode;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    /** One string per ring, points "lng,lat" joined by ';'; empty unless the query asked for boundaries. */
    public String[] districtBoundary() {
        return boundary;
    }
}
