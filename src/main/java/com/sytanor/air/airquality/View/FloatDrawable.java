/*
 * Draws a crop frame over its bounds: a thin white rectangle along the edges plus thick white
 * L-shaped handles at the four corners. The constructor scales every size by the screen density,
 * so the frame looks the same on any screen. Alpha and color filter are applied to both paints
 * together. getBorderWidth and getBorderHeight return the same square size, which the caller uses
 * as the touch area of a corner.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 裁剪框：沿bounds画白色细边框，四角画粗的拐角把手；getBorderWidth/Height是拐角可拖动区域的大小
 */
public class FloatDrawable extends Drawable {

    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderSize;
    private float mCornerLength;

    public FloatDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 30dp rounded to the nearest pixel, for example density 2 gives 60.5, which is stored as
        // 60.
        mBorderSize = (int) (30 * density + 0.5f);
        mCornerLength = 20 * density;
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1 * density);
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(4 * density);
    }

    public int getBorderWidth() {
        return mBorderSize;
    }

    public int getBorderHeight() {
        return mBorderSize;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, mLinePaint);
        float c = mCornerLength;
        // Eight segments of four floats each (x0, y0, x1, y1), one horizontal and one vertical
        // stroke per corner, each pointing inward for c pixels; with bounds starting at 0,0 and c
        // = 40 the top-left pair is (0,0)-(40,0) and (0,0)-(0,40).
        float[] corners = {
                r.left, r.top, r.left + c, r.top, r.left, r.top, r.left, r.top + c,
                r.right, r.top, r.right - c, r.top, r.right, r.top, r.right, r.top + c,
                r.left, r.bottom, r.left + c, r.bottom, r.left, r.bottom, r.left, r.bottom - c,
                r.right, r.bottom, r.right - c, r.bottom, r.right, r.bottom, r.right, r.bottom - c};
        canvas.drawLines(corners, mCornerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mLinePaint.setAlpha(alpha);
        mCornerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mLinePaint.setColorFilter(colorFilter);
        mCornerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the edges are painted and the inside stays see-through, so the drawable cannot
        // report itself as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
