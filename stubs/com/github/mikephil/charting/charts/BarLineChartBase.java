// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): x/y charts: grid, value axis on the left, x labels below, limit lines, sliding window.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    /**
     * Only a left value axis exists here, whereas MPAndroidChart also draws a right value axis
     * unless it is disabled.
     */
    private final YAxis axisLeft = new YAxis();
    private boolean dragEnabled = true;
    private float visibleXRange = Float.MAX_VALUE;
    /** Wanted left edge of the shown window, in x units; kept inside the data when used. */
    private float viewX = -Float.MAX_VALUE;
    private float yMin;
    private float yMax = 1f;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** Shows at most this many x units at once; a drag slides the window. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    /** Puts the window's left edge at xValue (as far as the data allows). */
    public void moveViewToX(float xValue) {
        viewX = xValue;
        invalidate();
    }

    /** True when every entry is in view, so there is nothing to drag. */
    public boolean isFullyZoomedOut() {
        return data == null || visibleXRange >= dataHigh() - dataLow();
    }

    private float dataLow() {
        return data.getXMin() - 0.5f;
    }

    private float dataHigh() {
        return data.getXMax() + 0.5f;
    }

    protected float shownRange() {
        return Math.min(visibleXRange, dataHigh() - dataLow());
    }

    protected float shownLow() {
        return Math.max(dataLow(), Math.min(viewX, dataHigh() - shownRange()));
    }

    @Override
    protected void onDrag(float dx) {
        // Dragging only slides the shown window sideways here, whereas MPAndroidChart also enables
        // pinch and double-tap zoom by default.
        if (dragEnabled && data != null && !isFullyZoomedOut()) {
            RectF content = viewPortHandler.getContentRect();
            viewX = shownLow() + dx / Math.max(1f, content.width()) * shownRange();
            invalidate();
        }
    }

    protected float pixelX(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - shownLow()) / shownRange() * content.width();
    }

    /** Pixel height of a value, grown by the animation phase. */
    protected float pixelY(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y * phaseY - yMin) / (yMax - yMin) * content.height();
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        // The value range here always includes zero and gets no extra space, whereas
        // MPAndroidChart's YAxis pads the data range by a share at the top and bottom by default.
        yMin = axisLeft.getAxisMinimum(Math.min(0f, data.getYMin()));
        yMax = axisLeft.getAxisMaximum(data.getYMax());
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        int count = axisLeft.getLabelCount();
        String[] yLabels = new String[count];
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = 0f;
        // The labels split the range into equal steps from yMin to yMax, whereas MPAndroidChart
        // rounds its axis steps to plain intervals unless the label count is forced.
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            IAxisValueFormatter f = axisLeft.getValueFormatter();
            yLabels[i] = f != null ? f.getFormattedValue(value, axisLeft) : formatNumber(value);
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
        }
        boolean yLabelsShown = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        paint.setTextSize(dp(xAxis.getTextSize()));
        boolean xLabelsShown = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float xLabelHeight = xLabelsShown ? paint.getFontSpacing() + dp(xAxis.getYOffset()) : 0f;
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + (yLabelsShown ? labelWidth + dp(axisLeft.getXOffset()) : 0f) + dp(4),
                getPaddingTop() + dp(14),
                getWidth() - getPaddingRight() - dp(10),
                getHeight() - getPaddingBottom() - xLabelHeight - dp(4));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        // Grid levels and value labels, then the axis lines, in the axes' text colours.
        paint.setStrokeWidth(dp(0.5f));
        for (int i = 0; i < count; i++) {
            float y = content.bottom - content.height() * i / (count - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getTextColor());
            paint.setAlpha(i == 0 ? 255 : 60);
            canvas.drawLine(content.left, y, content.right, y, paint);
            if (yLabelsShown) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(255);
                paint.setTextSize(dp(axisLeft.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], content.left - dp(axisLeft.getXOffset()), y + paint.getTextSize() / 3f, paint);
            }
        }
        paint.setAlpha(255);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);

        float low = shownLow();
        float high = low + shownRange();
        if (xLabelsShown) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            IAxisValueFormatter f = xAxis.getValueFormatter();
            for (int x = (int) Math.ceil(low); x <= high; x++) {
                String label = f != null ? f.getFormattedValue(x, xAxis) : formatNumber(x);
                if (!TextUtils.isEmpty(label)) {
                    canvas.drawText(label, pixelX(x), content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize(), paint);
                }
            }
        }

        int saved = canvas.save();
        canvas.clipRect(content.left, 0, content.right, content.bottom);
        // Limit lines are drawn before the data here, so bars and lines cover them, whereas
        // MPAndroidChart draws them over the data unless told to draw them behind it.
        for (LimitLine line : xAxis.getLimitLines()) {
            float x = pixelX(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(line.getLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (!TextUtils.isEmpty(line.getLabel())) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getTextColor());
                paint.setTextSize(dp(line.getTextSize()));
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), x + dp(line.getXOffset()), content.top - dp(3), paint);
            }
        }
        drawData(canvas);
        canvas.restoreToCount(saved);
    }

    /** The entry nearest in x to the touch (the set whose point is nearest in y), or null outside the data area. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        if (!content.contains(x, y)) {
            return null;
        }
        float xValue = shownLow() + (x - content.left) / content.width() * shownRange();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            DataSet<? extends Entry> set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(e.getX() - xValue);
                float dy = Math.abs(pixelY(e.getY()) - y);
                if (dx < bestDx - 1e-4f || (Math.abs(dx - bestDx) <= 1e-4f && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        DataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected PointF getMarkerPosition(Highlight h) {
        return new PointF(pixelX(h.getX()), pixelY(Math.max(0f, h.getY())));
    }
}
