// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): a View that draws its data plainly; a tap selects the nearest entry, tells the listener, then draws the marker there.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T data;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final XAxis xAxis = new XAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Share of each value drawn, 0..1, raised by animateXY. */
    protected float phaseY = 1f;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** New data drops the selection. */
    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Removes the data (getData() gives null) and the selection. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Values grow from nothing to their size over durationMillisY with easingY. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillisY);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easingY));
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The selected entry nearest to a touch point, or null off the data. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    /** Where the highlighted entry is drawn now. */
    protected abstract PointF getMarkerPosition(Highlight h);

    protected abstract void drawChart(Canvas canvas);

    /** A horizontal drag by dx pixels (positive: the finger moved left). */
    protected void onDrag(float dx) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    onDrag(lastX - x);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    selectAt(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** The listener hears of the selection first, then the marker is refreshed for it and drawn. */
    private void selectAt(float x, float y) {
        Highlight h = data == null ? null : getHighlightByTouchPoint(x, y);
        Entry e = h == null ? null : getEntryForHighlight(h);
        if (e == null) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = h;
            if (selectionListener != null) {
                selectionListener.onValueSelected(e, h);
            }
            if (marker != null) {
                marker.refreshContent(e, h);
            }
        }
        invalidate();
    }

    protected Highlight getHighlighted() {
        return highlight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()), getHeight() - dp(description.getYOffset()), paint);
        }
        drawMarker(canvas);
    }

    /** The marker sits at the selected point, moved inside the chart where it would stick out. */
    private void drawMarker(Canvas canvas) {
        Entry e = highlight == null || marker == null ? null : getEntryForHighlight(highlight);
        if (e == null) {
            return;
        }
        marker.refreshContent(e, highlight);
        PointF at = getMarkerPosition(highlight);
        PointF offset = marker.getOffset();
        float left = Math.max(0, Math.min(at.x + offset.x, getWidth() - marker.getWidth()));
        float top = Math.max(0, Math.min(at.y + offset.y, getHeight() - marker.getHeight()));
        marker.draw(canvas, left - offset.x, top - offset.y);
    }

    /** Right edge of the last value written; a value that would overlap it is left out. */
    private float lastValueRight = -Float.MAX_VALUE;

    /** Starts a new row of values (one per data set). */
    protected void startValues() {
        lastValueRight = -Float.MAX_VALUE;
    }

    /** Writes an entry's value centred above (x, y), through the data's value formatter, where it fits. */
    protected void drawValue(Canvas canvas, Entry e, int dataSetIndex, float x, float y) {
        IValueFormatter formatter = data.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(e.getY(), e, dataSetIndex, viewPortHandler)
                : formatNumber(e.getY());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float half = paint.measureText(text) / 2f;
        if (x - half < lastValueRight) {
            return;
        }
        lastValueRight = x + half + dp(2);
        canvas.drawText(text, x, y - dp(4), paint);
    }

    protected static String formatNumber(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }
}
