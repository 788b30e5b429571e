// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): a bar from zero per entry, in the set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            startValues();
            // Selected bars are drawn like the others here, whereas MPAndroidChart draws a
            // highlight over the selected bar by default.
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                float top = pixelY(Math.max(0f, e.getY()));
                canvas.drawRect(pixelX(e.getX() - half), top, pixelX(e.getX() + half), pixelY(Math.min(0f, e.getY())), paint);
                if (data.isDrawValuesEnabled()) {
                    drawValue(canvas, e, s, pixelX(e.getX()), top);
                }
            }
        }
    }
}
