/*
 * Parses a list of daily city records from the JSON key QXThirtyDayAQI; the list is null when that
 * key is absent.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ThirdDayliAQIListDataClass extends DataClass {
    @Expose
    public ArrayList<DayCityAQIInfoDataClass> QXThirtyDayAQI;
}
