/*
 * Draws a text view on a one-color background: a rounded rectangle with a triangle pointing down,
 * centered under it. Sizes and color come from layout attributes in ini, and each setter calls
 * invalidate to repaint. onDraw fills in defaults for zero sizes, paints the rectangle and then
 * the triangle, and calls TextView's onDraw last so the text lies on top.
 */
package com.sytanor.air.airquality.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sytanor.air.airquality.R;

/**
 * 向下箭头按钮，
 */

@SuppressLint("AppCompatCustomView")
public class ArrowTextView extends TextView {
    private int color;
    private float arrowHeight;
    private float arrowWidth;
    private float radius;

    /**
     * This constructor skips ini, so all four fields stay 0 and onDraw uses its defaults: red, a 5
     * px radius and a 20 by 15 px arrow.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, attrs);
    }

    /**
     * 初始化属性
     * @param context
     * @param attrs
     */
    private void ini(Context context, AttributeSet attrs) {
        // Indices 0 to 3 pick attributes by their position in the ArrowTextView styleable array,
        // so that array must stay in the order radius, arrow width, arrow height, color.
        TypedArray arry = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
        radius = arry.getDimension(0, 0);
        arrowWidth = arry.getDimension(1, 0);
        arrowHeight = arry.getDimension(2, 0);
        color = arry.getColor(3, Color.RED);
        arry.recycle();
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini(context, attrs);
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.color = bgColor;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // A color of 0 is painted red, so fully transparent can't be chosen through setBgColor.
        paint.setColor(color == 0 ? Color.RED : color);
        paint.setAntiAlias(true);
        if (radius == 0) {
            // COMPLEX_UNIT_PX returns the number unchanged, so this is 5 raw pixels on any screen;
            // the default is stored, so a setter call with 0 is replaced again on the next draw.
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
        }
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics());
        }
        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }

        int cX = getWidth() / 2;
        // The arrow takes the bottom arrowHeight pixels: in a 100 px tall view with the 15 px
        // default, the rectangle covers 0 to 85 and the tip reaches 100.
        float cY = getHeight() - arrowHeight;
        RectF rectF = new RectF(0, 0, getWidth(), cY);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

        float startLX = cX - arrowWidth / 2;
        float startRX = cX + arrowWidth / 2;

        path.moveTo(cX, cY + arrowHeight);// 此点为多边形的起点
        // The base sits one pixel above cY, inside the rectangle, so no seam shows between the two
        // shapes.
        path.lineTo(startLX, cY - 1);
        path.lineTo(startRX, cY - 1);
        path.lineTo(cX, cY + arrowHeight);
        path.close(); // 使这些点构成封闭的多边形

        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }
}
