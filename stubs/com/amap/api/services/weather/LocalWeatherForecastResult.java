// Stand-in for AMap's LocalWeatherForecastResult: the stand-in has no forecast data, so none is ever made.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
