// Stand-in for AMap's LocalWeatherLive: the live weather of one city.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String province, city, adCode, weather, temperature, windDirection, windPower, humidity, reportTime;

    LocalWeatherLive(String[] row) {
        city = row[0];
        adCode = row[1];
        province = row[2];
        weather = row[3];
        temperature = row[4];
        windDirection = row[5];
        windPower = row[6];
        humidity = row[7];
        reportTime = row[8];
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getWeather() {
        return weather;
    }

    /** Degrees Celsius. */
    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    /** Percent. */
    public String getHumidity() {
        return humidity;
    }

    public String getReportTime() {
        return reportTime;
    }
}
