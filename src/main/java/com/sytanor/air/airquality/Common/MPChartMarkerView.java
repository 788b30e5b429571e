package com.sytanor.air.airquality.Common;

import android.content.Context;
import android.graphics.PointF;

import com.github.mikephil.charting.components.MarkerView;
import com.sytanor.air.airquality.R;

/**
 * Marker of the trend charts: an arrow box centred above the tapped entry. Its text and colours are
 * set by the chart's selection listener in the fragments; refreshing the marker keeps them.
 */
public class MPChartMarkerView extends MarkerView {
    public ArrowTextView tvContent;

    public MPChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (ArrowTextView) findViewById(R.id.tvContent);
    }

    /** The arrow's tip (bottom centre) sits on the point. */
    @Override
    public PointF getOffset() {
        return new PointF(-(getWidth() / 2f), -getHeight());
    }
}
