/*
 * Holds the home-screen response: current city-wide concentrations with per-pollutant IAQI values,
 * a short weather summary, three update fields (path, details and a must-update flag) and a list
 * of DayCityAQIInfoDataClass daily records. Gson maps each JSON key to the field of the same name,
 * and every value is a string that callers parse themselves.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataClass extends DataClass {
    @Expose
    public CurrentCQAQIInfo CurrentCQAQI;
    public ArrayList<DayCityAQIInfoDataClass> DayCityAQI;
    @Expose
    public WeatherInfo Weather;
    @Expose
    public String UpPath;
    @Expose
    public String UpDetails;
    /**
     * A string, not a boolean: Gson's String adapter reads a JSON true as the text "true", so
     * compare against the exact text.
     */
    @Expose
    public String IsMustUp;

    /**
     * 实时全市当前的的污染物浓度值
     */
    public static class CurrentCQAQIInfo implements Serializable {
        @Expose
        public String aqilevel;         //AQI指数级别
        @Expose
        public String aqilevelstate;    //AQI指数描述信息（如：优、良）
        @Expose
        public String pm25;             //PM2.5浓度
        @Expose
        public String pm10;             //PM10浓度
        @Expose
        public String o3;               //O3浓度
        @Expose
        public String o38;              //O3浓度
        @Expose
        public String so2;              //SO2浓度
        @Expose
        public String no2;              //NO2浓度
        @Expose
        public String co;               //CO浓度
        @Expose
        public String aqi;              //AQI指数
        /**
         * Splitting on commas gives one element per pollutant, so "PM2.5,O3" yields two, and a
         * single pollutant yields one.
         */
        @Expose
        public String primpollute;      //首要污染物，加参与IAQI计算，多个逗号分隔
        @Expose
        public String pointname;        //全称：市
        @Expose
        public String pointcode;
        @Expose
        public String pointtype;
        /**
         * Coordinates are text: Double.parseDouble throws on a null or non-numeric value, so a
         * missing key must be handled first.
         */
        @Expose
        public String latitude;         //纬度
        @Expose
        public String longitude;        //经度
        @Expose
        public String monitortime;      //最新的监测时间
        @Expose
        public String backtype;         //底图类型
        @Expose
        public String coiaqi;
        @Expose
        public String no2iaqi;
        @Expose
        public String so2iaqi;
        @Expose
        public String pm10iaqi;
        @Expose
        public String pm25iaqi;
        @Expose
        public String o3iaqi;
        @Expose
        public String o38iaqi;
        @Expose
        public String regioncode;
        @Expose
        public String regionname;

    }

    /**
     * 当前小时天气数据
     */
    public static class WeatherHourAQIInfo implements Serializable {
        /**
         * Hourly weather values as strings; temperature and humidity need parsing before any
         * arithmetic.
         */
        @Expose
        public String reporttime;       //预报时间
        @Expose
        public String temperature;      //温度，单位：℃
        @Expose
        public String weather;          //天气状况的文字描述，包括阴晴雨雪等天气状态的描述
        @Expose
        public String humidity;         //湿度，单位：百分比数值
        @Expose
        public String windpower;        //风力等级
        @Expose
        public String winddirection;    //风向
        @Expose
        public String adcode;
        @Expose
        public String city;
        @Expose
        public String province;
    }

    public static class CurrentCityAQIInfo implements Serializable {
        /**
         * The JSON value under WeatherHourAQI must be an object shaped like WeatherHourAQIInfo; a
         * string or array there fails the parse.
         */
        @Expose
        public WeatherHourAQIInfo WeatherHourAQI;               //当前小时天气数据
        @com.google.gson.annotations.Expose()
        public String CurrentCityAQIUPTime;
    }

    /**
     * A flat summary whose keys are info, direct and power, not the weather, winddirection and
     * windpower names used in WeatherHourAQIInfo.
     */
    public static class WeatherInfo implements Serializable {
        @Expose
        public String info;
        @Expose
        public String direct;
        @Expose
        public String temperature;
        @Expose
        public String humidity;
        @Expose
        public String power;
    }

}
