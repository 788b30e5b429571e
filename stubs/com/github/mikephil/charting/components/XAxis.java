// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the x axis (labels below the data, or round a radar web).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
