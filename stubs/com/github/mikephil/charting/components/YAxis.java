// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the value axis (left of the data, or the levels of a radar web).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
