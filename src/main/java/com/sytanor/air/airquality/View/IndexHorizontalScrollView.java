/*
 * Horizontal scroll container with its scroll bar turned off that holds the hourly bar chart,
 * adding the chart as its child only when the chart is not already placed in a layout.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 逐小时柱状图的横向滚动容器
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 指定滚动的柱状图；布局里没有放进来时在这里加入
     */
    public void setToday24HourView(Today24HourView today24HourView) {
        // Adding a view that already has a parent throws, so a chart already placed inside a
        // layout is left where it is.
        if (today24HourView.getParent() == null) {
            addView(today24HourView);
        }
    }
}
