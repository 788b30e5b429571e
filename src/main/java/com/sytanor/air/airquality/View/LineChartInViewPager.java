package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Line chart for a page of a ViewPager: while the chart can slide, the pager does not take a sideways
 * drag from it, so the drag moves the chart instead of turning the page (BarChartInViewPager does the same).
 */
public class LineChartInViewPager extends LineChart {
    private final float[] down = new float[2];

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        keepDragFromPager(this, event, down);
        return super.onTouchEvent(event);
    }

    /** down holds the x and y where the touch went down. */
    static void keepDragFromPager(BarLineChartBase<?> chart, MotionEvent event, float[] down) {
        if (chart.getParent() != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = event.getX();
                    down[1] = event.getY();
                    chart.getParent().requestDisallowInterceptTouchEvent(chart.isDragEnabled() && !chart.isFullyZoomedOut());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // An upright move belongs to the scrolling list around the chart.
                    float dy = Math.abs(event.getY() - down[1]);
                    if (dy > ViewConfiguration.get(chart.getContext()).getScaledTouchSlop() && dy > Math.abs(event.getX() - down[0])) {
                        chart.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    chart.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
    }
}
