// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): an axis with its labels, range and limit lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private Float axisMinimum;
    private Float axisMaximum;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The labels (and grid levels) are always spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, else the given one from the data. */
    public float getAxisMinimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    public float getAxisMaximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
