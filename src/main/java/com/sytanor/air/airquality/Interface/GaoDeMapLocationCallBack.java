package com.sytanor.air.airquality.Interface;

import com.amap.api.location.AMapLocation;

/**
 * Callback that delivers a success flag together with an AMap location result.
 */
public interface GaoDeMapLocationCallBack {
    void gaoDeMapLocationCallBack(boolean isSuccess, AMapLocation aMapLocation);
}
