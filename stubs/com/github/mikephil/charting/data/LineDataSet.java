// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): a polyline with a dot on each entry.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private int[] circleColors;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** One dot colour per entry; without them the dots take the line's colour. */
    public void setCircleColors(int... colors) {
        circleColors = colors;
    }

    public int getCircleColor(int index) {
        if (circleColors == null || circleColors.length == 0) {
            return getColor(index);
        }
        return circleColors[index % circleColors.length];
    }
}
