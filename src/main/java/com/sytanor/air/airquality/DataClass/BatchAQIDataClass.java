/*
 * Response shape for a list of per-point AQI records under the JSON key CurrentBatchAQI; every
 * value is kept as a String, so numbers and times must be parsed by whoever reads them.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchAQIDataClass extends DataClass {
    /**
     * The field name is the JSON key, and the list stays null when that key is absent.
     */
    @Expose
    public ArrayList<ResultListInfo> CurrentBatchAQI;

    public static class ResultListInfo implements Serializable {
        @Expose
        public String pointcode;
        @Expose
        public String pointname;
        @Expose
        public String aqi;
        @Expose
        public String aqilevel;
        @Expose
        public String primpollute;
        @Expose
        public String resulttime;
        @Expose
        public String batchtime;
        @Expose
        public String modeltime;
        @Expose
        public String week;
        @Expose
        public String minaqi;
        @Expose
        public String maxaqi;
    }


}
