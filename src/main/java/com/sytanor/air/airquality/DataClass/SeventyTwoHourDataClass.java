/*
 * Parses a list of hourly AQI records for one station from the key ThirtySixHourAQI. Each record
 * carries day and hour labels, station and region identity, coordinates, AQI level text,
 * concentrations and per-pollutant IAQI values, all as strings. timeInMillis is the one numeric
 * field and has no @Expose, so when unannotated fields are excluded it stays 0 after parsing until
 * code assigns it.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 站点72小时信息
 */
public class SeventyTwoHourDataClass extends DataClass {
    /**
     * The JSON must use exactly the key ThirtySixHourAQI, whatever number of hours the list holds;
     * the list is null when the key is missing.
     */
    @Expose
    public ArrayList<SeventyTwoHourInfo> ThirtySixHourAQI;

    public static class SeventyTwoHourInfo implements Serializable {
        @Expose
        public String aqi;
        @Expose
        public String aqilevel;
        @Expose
        public String aqilevelstate;
        @Expose
        public String day;
        @Expose
        public String hour;
        @Expose
        public String pointtype;            //站点类型
        @Expose
        public String regionname;            //地区名称
        @Expose
        public String serialnumber;
        @Expose
        public String pointcode;
        @Expose
        public String primpollute;            //首要污染物
        @Expose
        public String pm25;                    //PM2.5浓度
        @Expose
        public String pm10;                    //PM10浓度
        @Expose
        public String o3;                    //O3浓度
        @Expose
        public String o38;                    //O3 8小时浓度
        @Expose
        public String so2;                    //SO2浓度
        @Expose
        public String no2;                    //NO2浓度
        @Expose
        public String co;                    //CO浓度
        @Expose
        public String latitude;                    //纬度
        @Expose
        public String longitude;                    //经度
        @Expose
        public String backtype;    //底图类型
        @Expose
        public String pointname;
        @Expose
        public String regioncode;
        @Expose
        public String monitortime;
        @Expose
        public String pm25iaqi;                    //PM2.5的IAQI
        @Expose
        public String pm10iaqi;                    //PM10的IAQI
        @Expose
        public String o3iaqi;                    //O3的IAQI
        @Expose
        public String o38iaqi;                    //O3 8小时的IAQI
        @Expose
        public String so2iaqi;                    //SO2的IAQI
        @Expose
        public String no2iaqi;                    //NO2的IAQI
        @Expose
        public String coiaqi;                    //CO的IAQI
        @Expose
        public String hourTime;
        @Expose
        public String level;
        /**
         * A primitive long, so it defaults to 0 instead of null, and an unset value cannot be told
         * apart from a real 0.
         */
        public long timeInMillis;
    }
}
