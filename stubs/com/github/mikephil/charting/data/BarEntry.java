// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
