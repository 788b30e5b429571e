/*
 * Draws a round progress ring: a full gray track, then a colored arc that starts at the top and
 * runs clockwise, with a sweep proportional to progress out of 500. setProgress and
 * setroundProgressColor store their values and invalidate, and onDraw works out the ring size from
 * the current view size each time it runs.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 进度/500 画出一段彩色圆弧（污染物IAQI）
 */
public class RoundProgressBar extends View {

    private static final float MAX = 500f;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private int roundColor = Color.parseColor("#e5e5e5");
    private int roundProgressColor = Color.parseColor("#45e37d");
    private float progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setroundProgressColor(int color) {
        roundProgressColor = color;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..500 so the arc never goes past a full circle, for example 600 becomes 500
        // and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is a twelfth of the shorter side but at least 2 px, for example 20 px on a 240 px
        // view.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        float half = stroke / 2;
        // Inset by half the stroke so the thick stroke stays inside the padding box instead of
        // being clipped at the edge.
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float size = Math.min(mOval.width(), mOval.height());
        // Trims the longer side evenly so the oval becomes a centered square and the ring stays
        // round, for example a 300 by 200 box loses 50 px on each side horizontally.
        mOval.inset((mOval.width() - size) / 2, (mOval.height() - size) / 2);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(roundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (progress > 0) {
            mPaint.setColor(roundProgressColor);
            // -90 degrees is twelve o'clock; progress 125 gives a sweep of 360 * 125 / 500 = 90
            // degrees.
            canvas.drawArc(mOval, -90, 360 * progress / MAX, false, mPaint);
        }
    }
}
