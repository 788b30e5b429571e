// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the type RadarData takes its sets as.
package com.github.mikephil.charting.interfaces.datasets;

public interface IRadarDataSet {
}
