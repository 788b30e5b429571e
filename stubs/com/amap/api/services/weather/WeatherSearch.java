// Stand-in for AMap's WeatherSearch: live weather by city from weather_live.txt beside it.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SearchData;

import java.io.IOException;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Searches off the main thread and answers on it. A live query gets the row whose city name
     * (with or without a final 市) or adcode is the queried city, with code 1000, or null and an
     * error code; a forecast query always gets null and an error code (there is no forecast data).
     */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery searched = query;
        final OnWeatherSearchListener answer = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalWeatherLive live = null;
                int code = AMapException.CODE_AMAP_NO_RESULT;
                if (searched != null && searched.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE && searched.getCity() != null) {
                    String city = trimCity(searched.getCity().trim());
                    try {
                        for (String[] row : SearchData.read(WeatherSearch.class, "weather_live.txt")) {
                            if (!city.isEmpty() && (trimCity(row[0]).equals(city) || row[1].equals(city))) {
                                live = new LocalWeatherLive(row);
                                code = AMapException.CODE_AMAP_SUCCESS;
                                break;
                            }
                        }
                    } catch (IOException | RuntimeException e) {
                        code = AMapException.CODE_AMAP_DATA_UNREADABLE;
                    }
                }
                final LocalWeatherLiveResult result = live != null ? new LocalWeatherLiveResult(live) : null;
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            return;
                        }
                        if (searched != null && searched.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                            answer.onWeatherForecastSearched(null, rCode);
                        } else {
                            answer.onWeatherLiveSearched(result, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
