/*
 * Parses a monthly ranking: three date strings for the ranking period and a list of entries, each
 * with a name, a serial number, two day values and their two sort positions, all as strings.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRankingDataClass extends DataClass {
    @Expose
    public String MonthRankingDate;
    @Expose
    public String MonthRankingStartDate;
    @Expose
    public String MonthRankingEndDate;
    @Expose
    public ArrayList<RankingListInfo> MonthRanking;

    public static class RankingListInfo implements Serializable {
        @Expose
        public String serialnumber;
        @Expose
        public String yesDay;
        @Expose
        public String zyesDay;
        @Expose
        public String yesDaySort;
        @Expose
        public String countName;
        @Expose
        public String zyesDaySort;

    }
}
