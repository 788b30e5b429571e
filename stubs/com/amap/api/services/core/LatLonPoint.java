// Stand-in for AMap's LatLonPoint: a latitude/longitude pair in search results (the app reads neither).
package com.amap.api.services.core;

public class LatLonPoint {
    public LatLonPoint(double latitude, double longitude) {
    }
}
