// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): a polyline per data set with a dot on each entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each set's line segments, dots and values in this stub, with a fixed dot radius and dots
 * always drawn, whereas the library's renderer reads the dot radius and whether to draw dots from
 * each LineDataSet.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i - 1));
                canvas.drawLine(pixelX(a.getX()), pixelY(a.getY()), pixelX(b.getX()), pixelY(b.getY()), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), dp(3f), paint);
            }
            startValues();
            if (data.isDrawValuesEnabled()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    drawValue(canvas, e, s, pixelX(e.getX()), pixelY(e.getY()) - dp(2f));
                }
            }
        }
    }
}
