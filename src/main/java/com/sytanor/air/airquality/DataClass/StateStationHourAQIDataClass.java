/*
 * Parses a list of real-time station records from the key resultList. Each record identifies a
 * station by code, name, type and region, and gives its coordinates, AQI with level and level
 * text, primary pollutant, concentrations, per-pollutant IAQI values and monitor time, all as
 * strings. distanceMeter is a double without @Expose, so when unannotated fields are excluded it
 * is not read from JSON and holds 0.0 until code assigns it.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class StateStationHourAQIDataClass extends DataClass {

    /**
     * Null, not empty, when the response has no resultList key.
     */
    @Expose
    public ArrayList<CurrentStateStationAQIInfo> resultList;

    /**
     * 实时站点信息
     */
    public static class CurrentStateStationAQIInfo implements Serializable {
        @Expose
        public String pointcode;            //站点ID
        @Expose
        public String aqilevel;
        @Expose
        public String aqilevelstate;
        @Expose
        public String aqi;
        @Expose
        public String pointtype;            //站点类型
        @Expose
        public String regionname;            //地区名称
        @Expose
        public String serialnumber;
        @Expose
        public String pointname;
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
        public String monitortime;
        @Expose
        public String regioncode;
        /**
         * A primitive double that reads 0.0 until assigned, so sorting by it before every entry is
         * set ranks all unset stations as nearest.
         */
        public double distanceMeter;

    }
}
