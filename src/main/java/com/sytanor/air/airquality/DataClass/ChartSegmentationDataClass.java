/*
 * Its two fields have no @Expose, so parsing fills only code and message.
 */
package com.sytanor.air.airquality.DataClass;

public class ChartSegmentationDataClass extends DataClass {
    public String showName;
    public int segmentationIndex;
}
