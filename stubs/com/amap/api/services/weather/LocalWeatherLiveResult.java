// Stand-in for AMap's LocalWeatherLiveResult: the query and the live weather found for it.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final WeatherSearchQuery query;
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive live) {
        this.query = query;
        this.live = live;
    }

    public WeatherSearchQuery getWeatherLiveQuery() {
        return query;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
