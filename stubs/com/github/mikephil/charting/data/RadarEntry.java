// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): one radar value; its place in the set gives its axis.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
