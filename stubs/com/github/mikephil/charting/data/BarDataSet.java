// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): one bar per entry.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
