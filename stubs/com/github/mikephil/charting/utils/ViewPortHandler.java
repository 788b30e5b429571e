// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the area of a chart that the data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
