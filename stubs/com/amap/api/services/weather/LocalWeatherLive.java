// Stand-in for AMap's LocalWeatherLive: the live weather of one city.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String city, weather, temperature;

    LocalWeatherLive(String[] row) {
        city = row[0];
        weather = row[3];
        temperature = row[4];
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    /** Degrees Celsius. */
    public String getTemperature() {
        return temperature;
    }
}
