package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Bar chart for a page of a ViewPager: while the chart can slide, the pager does not take a sideways
 * drag from it, so the drag moves the chart instead of turning the page.
 */
public class BarChartInViewPager extends BarChart {
    private float downX;
    private float downY;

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
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(isDragEnabled() && !isFullyZoomedOut());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // An upright move belongs to the scrolling list around the chart.
                    float dy = Math.abs(event.getY() - downY);
                    if (dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > Math.abs(event.getX() - downX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
