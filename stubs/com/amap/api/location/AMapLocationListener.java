// Stand-in for AMap's AMapLocationListener: receives the result of AMapLocationClient.startLocation.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
