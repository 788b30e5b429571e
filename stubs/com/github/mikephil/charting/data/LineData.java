// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the data of a line chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
