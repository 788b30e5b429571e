package com.sytanor.air.airquality.Interface;

/**
 * Receives a selected time as a single string value.
 */
public interface SelectionTimeInterface {
    void setSelectionTime(String timeStr);
}
