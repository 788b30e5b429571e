/*
 * Holds one parsed day-view response made of five parts: a single region-wide daily AQI record, a
 * list of surrounding-city daily records, a list of city daily records, one previous-day record
 * and a county ranking list. With Gson's default naming, each field name is its JSON key, so
 * renaming a field makes that value stay null after parsing. Every measurement, level, rank and
 * coordinate arrives as a string, and any key missing from the response leaves its field null. The
 * nested record types are static and Serializable on their own, so one record can be serialized
 * without the outer object.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class DayCountyRankingDataClass extends DataClass {
    /**
     * A single object, not a list: if the response puts a JSON array under this key, Gson throws a
     * JsonSyntaxException instead of filling the field.
     */
    @Expose
    public CQDayAQIInfo CQDayAQI;
    /**
     * Stays null, not empty, when the key is absent, so check for null before iterating.
     */
    @Expose
    public ArrayList<AroundCityDayAQIInfo> AroundCityDayAQI;
    /**
     * City records have exactly the same fields as the two record types above, but they are a
     * separate class, so moving a record between these lists means copying it field by field.
     */
    @Expose
    public ArrayList<CityDayAQIInfo> CityDayAQI;
    /**
     * Previous-day record in the lowercase, station-style schema used by CountyRankingInfo, not
     * the capitalised schema of the three types above.
     */
    @Expose
    public YesterDayAQIInfo YesterDayAQI;
    /**
     * Gson keeps the JSON array order; the rank itself travels separately in each entry's sort
     * string.
     */
    @Expose
    public ArrayList<CountyRankingInfo> CountyRanking;


    /**
     * 重庆市区域一天信息
     */
    public static class CQDayAQIInfo implements Serializable {
        @com.google.gson.annotations.Expose()
        public String ID;
        @com.google.gson.annotations.Expose()
        public String AQI;//空气质量指数
        @com.google.gson.annotations.Expose()
        public String PrimaryPollutant;
        @com.google.gson.annotations.Expose()
        public String PM10;
        @com.google.gson.annotations.Expose()
        public String CO;
        @com.google.gson.annotations.Expose()
        public String SO2;
        @com.google.gson.annotations.Expose()
        public String NO2;
        @com.google.gson.annotations.Expose()
        public String O3;
        @com.google.gson.annotations.Expose()
        public String TimePoint;
        /**
         * The rank is kept as text: comparing "10" and "9" as strings puts "10" first, so convert
         * to an integer before ordering.
         */
        @Expose
        public String sort;     //排序
        @Expose
        public String Area;
        @Expose
        public String Province;
        @Expose
        public String CityCode;

    }

    /**
     * 重庆市周边一天信息
     */
    public static class AroundCityDayAQIInfo implements Serializable {
        /**
         * Has the same fields as CQDayAQIInfo, so a change to the JSON schema has to be repeated
         * in all three of these classes.
         */
        @com.google.gson.annotations.Expose()
        public String ID;
        @com.google.gson.annotations.Expose()
        public String AQI;//空气质量指数
        @com.google.gson.annotations.Expose()
        public String PrimaryPollutant;
        @com.google.gson.annotations.Expose()
        public String PM10;
        @com.google.gson.annotations.Expose()
        public String CO;
        @com.google.gson.annotations.Expose()
        public String SO2;
        @com.google.gson.annotations.Expose()
        public String NO2;
        @com.google.gson.annotations.Expose()
        public String O3;
        @com.google.gson.annotations.Expose()
        public String TimePoint;
        @Expose
        public String sort;     //排序
        @Expose
        public String Area;
        @Expose
        public String Province;
        @Expose
        public String CityCode;
    }

    /**
     * 城市一天的aqi信息
     */
    public static class CityDayAQIInfo implements Serializable {
        @com.google.gson.annotations.Expose()
        public String ID;
        @com.google.gson.annotations.Expose()
        public String AQI;//空气质量指数
        @com.google.gson.annotations.Expose()
        public String PrimaryPollutant;
        @com.google.gson.annotations.Expose()
        public String PM10;
        @com.google.gson.annotations.Expose()
        public String CO;
        @com.google.gson.annotations.Expose()
        public String SO2;
        @com.google.gson.annotations.Expose()
        public String NO2;
        @com.google.gson.annotations.Expose()
        public String O3;
        @com.google.gson.annotations.Expose()
        public String TimePoint;
        @Expose
        public String sort;     //排序
        @Expose
        public String Area;
        @Expose
        public String Province;
        @Expose
        public String CityCode;
    }

    /**
     * Has the same fields as CountyRankingInfo plus time; with no serialVersionUID declared, the
     * JVM derives one from the class shape, so adding or removing a field makes previously
     * serialized instances unreadable.
     */
    public static class YesterDayAQIInfo implements Serializable {
        @Expose
        public String aqi; //AQI指数
        @Expose
        public String aqilevel;
        @Expose
        public String aqicolorvalue;

        @Expose
        public String pm25p;
        @Expose
        public String pm10p;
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
        public String so2p;
        @Expose
        public String no2p;
        @Expose
        public String cop;
        @Expose
        public String o3p;
        @Expose
        public String o3p8;
        @Expose
        public String o3iaqi8;      //o3p8的iaqi
        @Expose
        public String o3iaqi;
        @Expose
        public String pripollutants;
        @Expose
        public String repid;
        @Expose
        public String reptime;   //作报表时间
        @Expose
        public String x;            //正东经度
        @Expose
        public String y;            //正北纬度
        @Expose
        public String date;         //监测日期时间，24小时制
        @Expose
        public String qqitype;
        @Expose
        public String cityname;     //区域名称
        @Expose
        public String stationid;    //区域编码
        @Expose
        public String stationname;   //区域名称
        @Expose
        public String sort;
        @Expose
        public String time;
    }

    /**
     * Has no time field, so Gson skips a time key in a ranking entry without error and the value
     * is lost.
     */
    public static class CountyRankingInfo implements Serializable {
        @Expose
        public String aqi; //AQI指数
        @Expose
        public String aqilevel;
        @Expose
        public String aqicolorvalue;
        @Expose
        public String pm25p;
        @Expose
        public String pm10p;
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
        public String so2p;
        @Expose
        public String no2p;
        @Expose
        public String cop;
        @Expose
        public String o3p;
        @Expose
        public String o3p8;
        @Expose
        public String o3iaqi8;      //o3p8的iaqi
        @Expose
        public String o3iaqi;
        @Expose
        public String pripollutants;
        @Expose
        public String repid;
        @Expose
        public String reptime;   //作报表时间
        @Expose
        public String x;            //正东经度
        @Expose
        public String y;            //正北纬度
        @Expose
        public String date;         //监测日期时间，24小时制
        @Expose
        public String qqitype;
        @Expose
        public String cityname;     //区域名称
        @Expose
        public String stationid;    //区域编码
        @Expose
        public String stationname;   //区域名称
        /**
         * Also text, so the string-ordering note on sort above applies here too.
         */
        @Expose
        public String sort;
    }
}
