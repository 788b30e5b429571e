/*
 * Groups calendar AQI records by year, with a flag for the current year; it is not a DataClass and
 * is built in code rather than parsed.
 */
package com.sytanor.air.airquality.DataClass;

import java.util.ArrayList;

public class CalendarShowDataClass {
    public String currentYear;
    public boolean isCurrentYear;
    public ArrayList<CalendarAQIDataClass.CalendarAQIInfo> CalendarAQIInfoAl;
}
