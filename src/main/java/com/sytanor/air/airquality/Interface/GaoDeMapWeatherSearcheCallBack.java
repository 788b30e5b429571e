package com.sytanor.air.airquality.Interface;

import com.amap.api.services.weather.LocalWeatherLiveResult;

/**
 * Callback that delivers a live weather search result from the AMap services library.
 */
public interface GaoDeMapWeatherSearcheCallBack {
    void gaoDeMapWeatherSearcheCallBack(LocalWeatherLiveResult weatherliveresult);
}
