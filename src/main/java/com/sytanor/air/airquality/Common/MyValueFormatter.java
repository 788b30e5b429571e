/*
 * Formats chart value labels by passing only the float to StringUtils.double2String with 2,
 * ignoring entry, data set index and viewport.
 */
package com.sytanor.air.airquality.Common;

import com.sytanor.air.airquality.Util.StringUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return StringUtils.double2String(value,2);
    }
}
