// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the data sets of a chart and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Entries of the longest set. */
    public int getMaxEntryCountSet() {
        int max = 0;
        for (T set : dataSets) {
            max = Math.max(max, set.getEntryCount());
        }
        return max;
    }

    public float getYMin() {
        return bound(false, true);
    }

    public float getYMax() {
        return bound(true, true);
    }

    public float getXMin() {
        return bound(false, false);
    }

    public float getXMax() {
        return bound(true, false);
    }

    /** Largest or smallest x or y over all entries; 0 with no entries. */
    private float bound(boolean max, boolean y) {
        // This scans every entry on each call. The library computes these bounds once, when the
        // data is built or told it has changed, and leaves them at the float extremes rather than
        // 0 for data without entries.
        boolean any = false;
        float result = 0f;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = y ? e.getY() : e.getX();
                if (!any || (max ? v > result : v < result)) {
                    result = v;
                    any = true;
                }
            }
        }
        return result;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
