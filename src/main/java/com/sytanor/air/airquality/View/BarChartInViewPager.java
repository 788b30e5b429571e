package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Bar chart for a page of a ViewPager: while the chart can slide, the pager does not take a sideways
 * drag from it, so the drag moves the chart instead of turning the page.
 */
public class BarChartInViewPager extends BarChart {
    private final float[] down = new float[2];

    public BarChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LineChartInViewPager.keepDragFromPager(this, event, down);
        return super.onTouchEvent(event);
    }
}
