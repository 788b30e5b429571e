// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): a web of spokes and levels with a polygon per data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws the web, each set's polygon and values, the axis labels and the selected point in this
 * stub. It extends Chart rather than the library's PieRadarChartBase, so the web cannot turn: axis
 * 0 always points up and setRotationEnabled ignores its argument, whereas the library lets the
 * user rotate the web by touch while rotation is enabled.
 */
public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private boolean drawWeb = true;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** The stand-in web never turns. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Spoke width in dp. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** Level width in dp. */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public void setDrawWeb(boolean enabled) {
        drawWeb = enabled;
    }

    private int axisCount() {
        return data == null ? 0 : data.getMaxEntryCountSet();
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Room is left round the web for the x labels. */
    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(w, h) / 2f - dp(xAxis.getTextSize()) - dp(6));
    }

    private float yMin() {
        return yAxis.getAxisMinimum(Math.min(0f, data.getYMin()));
    }

    private float yMax() {
        float max = yAxis.getAxisMaximum(data.getYMax());
        return max > yMin() ? max : yMin() + 1f;
    }

    /** Axis 0 points up, the others follow clockwise. */
    private PointF point(int axis, float distance) {
        double angle = Math.toRadians(-90 + 360.0 * axis / axisCount());
        return new PointF(centerX() + (float) (distance * Math.cos(angle)), centerY() + (float) (distance * Math.sin(angle)));
    }

    private float distance(float value) {
        return Math.max(0f, (value * phaseY - yMin()) / (yMax() - yMin()) * radius());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = axisCount();
        if (count < 1) {
            return;
        }
        float radius = radius();
        paint.setStyle(Paint.Style.STROKE);
        if (drawWeb) {
            paint.setColor(webColor);
            paint.setAlpha(webAlpha);
            paint.setStrokeWidth(dp(webLineWidth));
            for (int i = 0; i < count; i++) {
                PointF end = point(i, radius);
                canvas.drawLine(centerX(), centerY(), end.x, end.y, paint);
            }
            paint.setColor(webColorInner);
            paint.setAlpha(webAlpha);
            paint.setStrokeWidth(dp(webLineWidthInner));
            int levels = yAxis.getLabelCount();
            for (int level = 1; level < levels; level++) {
                canvas.drawPath(polygon(count, radius * level / (levels - 1), null), paint);
            }
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            RadarDataSet set = data.getDataSetByIndex(s);
            Path path = polygon(set.getEntryCount(), 0f, set);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            startValues();
            if (data.isDrawValuesEnabled()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    PointF p = point(i, distance(set.getEntryForIndex(i).getY()));
                    drawValue(canvas, set.getEntryForIndex(i), s, p.x, p.y);
                }
            }
        }
        drawLabels(canvas, count, radius);
        drawSelection(canvas);
    }

    /** The web level at the given distance, or (with a set) the set's own polygon. */
    private Path polygon(int count, float distance, RadarDataSet set) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            PointF p = point(i, set == null ? distance : distance(set.getEntryForIndex(i).getY()));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    private void drawLabels(Canvas canvas, int count, float radius) {
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            IAxisValueFormatter f = xAxis.getValueFormatter();
            for (int i = 0; i < count; i++) {
                String label = f != null ? f.getFormattedValue(i, xAxis) : String.valueOf(i);
                if (!TextUtils.isEmpty(label)) {
                    PointF p = point(i, radius + paint.getTextSize() / 2f + dp(3));
                    canvas.drawText(label, p.x + dp(xAxis.getXOffset()), p.y + paint.getTextSize() / 3f + dp(xAxis.getYOffset()), paint);
                }
            }
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            paint.setColor(yAxis.getTextColor());
            paint.setTextSize(dp(yAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            int levels = yAxis.getLabelCount();
            IAxisValueFormatter f = yAxis.getValueFormatter();
            for (int level = 0; level < levels; level++) {
                float value = yMin() + (yMax() - yMin()) * level / (levels - 1);
                PointF p = point(0, radius * level / (levels - 1));
                canvas.drawText(f != null ? f.getFormattedValue(value, yAxis) : formatNumber(value), p.x + dp(2), p.y, paint);
            }
        }
    }

    private void drawSelection(Canvas canvas) {
        Highlight h = getHighlighted();
        if (h == null) {
            return;
        }
        RadarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        PointF p = getMarkerPosition(h);
        paint.setStyle(Paint.Style.STROKE);
        // The selection is stroked in the set's line colour at a fixed 1.5 dp in this stub,
        // whereas the library uses the set's own highlight colour and highlight line width.
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(1.5f));
        if (set.isDrawHighlightIndicatorsEnabled()) {
            canvas.drawLine(centerX(), centerY(), p.x, p.y, paint);
        }
        if (set.isDrawHighlightCircleEnabled()) {
            canvas.drawCircle(p.x, p.y, dp(5), paint);
        }
    }

    /** The nearest point of any set to the touch, or null away from the web. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int count = axisCount();
        // A tap here selects the entry point nearest in straight distance across all sets. The
        // library instead takes the axis from the tap's angle around the centre, then the set
        // whose value lies nearest the tap's distance from the centre.
        if (count < 1 || Math.hypot(x - centerX(), y - centerY()) > radius() + dp(10)) {
            return null;
        }
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            RadarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getY();
                PointF p = point(i, distance(value));
                double d = Math.hypot(x - p.x, y - p.y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(i, value, s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        RadarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        int index = (int) h.getX();
        return index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected PointF getMarkerPosition(Highlight h) {
        return point((int) h.getX(), distance(h.getY()));
    }
}
