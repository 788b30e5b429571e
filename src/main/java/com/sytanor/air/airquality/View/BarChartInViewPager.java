package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Bar chart for a page of a ViewPager: while the chart can slide, the pager does not take the touch
 * from it, so a drag moves the chart instead of turning the page.
 */
public class BarChartInViewPager extends BarChart {

    public BarChartInViewPager(Context context) {
        super(context);
    }

    public BarChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            int action = event.getActionMasked();
            boolean touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(touching && isDragEnabled() && !isFullyZoomedOut());
        }
        return super.onTouchEvent(event);
    }
}
