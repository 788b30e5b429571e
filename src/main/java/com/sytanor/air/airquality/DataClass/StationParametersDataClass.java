/*
 * Parses station records from the key resultList, with the same per-station fields as
 * StateStationHourAQIDataClass. Its nested CurrentStateStationAQIInfo is nonetheless a distinct
 * class, so records and lists of the two types cannot be assigned to each other and must be copied
 * field by field. distanceMeter has no @Expose, so when unannotated fields are excluded it stays
 * 0.0 after parsing until code sets it.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 站点数据封装类
 */
public class StationParametersDataClass extends DataClass {
    /**
     * Null, not empty, when the key is missing from the response.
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
         * 0.0 by default, so an unset distance cannot be told apart from a real zero.
         */
        public double distanceMeter;

    }
}
