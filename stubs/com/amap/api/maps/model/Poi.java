// Stand-in for AMap's Poi: a named place on the map, as handed to AMap.OnPOIClickListener.
package com.amap.api.maps.model;

public final class Poi {
    private final String name;
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
