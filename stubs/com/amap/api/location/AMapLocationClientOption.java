// Stand-in for AMap's AMapLocationClientOption: the location mode (AMapLocationClient has only one way to locate).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
