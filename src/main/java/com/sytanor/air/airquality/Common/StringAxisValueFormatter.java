/*
 * Turns an axis value into a label by truncating it to an index into the given string list.
 */
package com.sytanor.air.airquality.Common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 *设置坐标轴的转换,主要是从 Y=0 开始！
 */

public class StringAxisValueFormatter implements IAxisValueFormatter {
    // 一个自己封装的数值数组,与在MPAndcroidChart所自带的参数数组对应使用！
    private List<String> mStrs;

    public StringAxisValueFormatter(List<String> strs) {
        mStrs = strs;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        String result = "";
        if (mStrs != null) {
            // The cast truncates, so 2.7 selects label 2; a null list or an index past the end,
            // such as 5 with three labels, yields an empty label.
            int index = (int) v;
            if (mStrs.size() > index) {
                result = mStrs.get(index);
            }
        }
        return result;
    }
}
