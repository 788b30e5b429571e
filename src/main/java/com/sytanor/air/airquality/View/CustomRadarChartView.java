/*
 * Draws a web of five nested hexagons, with spokes from the centre to the outer corners and a text
 * label just outside each corner. onDraw sizes the web from the padded area of the view, leaving
 * space for the widest label at the sides and for one line of text above and below. It then places
 * and aligns each label according to its corner's direction. All corner positions come from angle,
 * cornerX and cornerY. Nothing is drawn when the view is too small to leave a positive radius.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义的六边形: the hexagon web of the home page's pollutant radar, with one label per corner.
 * Corner 0 is at the top, the others follow clockwise, in the order of setTipText.
 */
public class CustomRadarChartView extends View {
    private static final int CORNERS = 6;
    private static final int LEVELS = 5;
    private ArrayList<String> tipTexts = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#908767"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The corner labels; the first six are drawn. */
    public void setTipText(ArrayList<String> tipTexts) {
        // A null list becomes empty, so onDraw can loop without checking for null. The list passed
        // in is kept as it is.
        this.tipTexts = tipTexts == null ? new ArrayList<String>() : tipTexts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // gap is half the text size. It is the space between a corner and its label.
        float gap = textPaint.getTextSize() / 2;
        float widest = 0;
        // widest is measured over every label in the list, even those after the sixth, which are
        // never drawn.
        for (String text : tipTexts) {
            widest = Math.max(widest, textPaint.measureText(text));
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Room is left for the labels beside the side corners and above and below the top and bottom ones.
        float radius = Math.min(cx - getPaddingLeft() - widest - gap, cy - getPaddingTop() - textPaint.getTextSize() - gap);
        // Example: a 400 by 300 view with no padding, text size 36 and a widest label of 100. Then
        // cx is 200 and the side limit is 200 - 100 - 18 = 82; cy is 150 and the vertical limit is
        // 150 - 36 - 18 = 96. The radius is min(82, 96) = 82. A small view or long labels make it
        // zero or less, and then neither the web nor the labels are drawn.
        if (radius <= 0) {
            return;
        }
        for (int level = 1; level <= LEVELS; level++) {
            // Ring k has k fifths of the full radius, so ring 1 is at 20% and ring 5 is on the
            // outer corners.
            float r = radius * level / LEVELS;
            Path path = new Path();
            for (int i = 0; i < CORNERS; i++) {
                if (i == 0) {
                    // The first corner starts the path; close() then joins the last corner back to
                    // it.
                    path.moveTo(cornerX(cx, r, i), cornerY(cy, r, i));
                } else {
                    path.lineTo(cornerX(cx, r, i), cornerY(cy, r, i));
                }
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < CORNERS; i++) {
            canvas.drawLine(cx, cy, cornerX(cx, radius, i), cornerY(cy, radius, i), linePaint);
        }
        for (int i = 0; i < CORNERS && i < tipTexts.size(); i++) {
            String text = tipTexts.get(i);
            if (text == null) {
                continue;
            }
            // The corners sit at -90, -30, 30, 90, 150 and 210 degrees.
            double angle = angle(i);
            float x = cornerX(cx, radius + gap, i);
            float y = cornerY(cy, radius + gap, i);
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // For these angles, cos is 0 at the top and bottom corners, so those labels are
            // centred. Labels on the right start at the point, and labels on the left end at it.
            textPaint.setTextAlign(cos > 0.1 ? Paint.Align.LEFT : cos < -0.1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // Only the top corner has sin below -0.9. Raising its baseline by the descent puts the
            // bottom of the text at the point. At the bottom corner the ascent is negative, so
            // subtracting it puts the top of the text at the point. Side labels move down a third
            // of the text size to sit roughly centred on their corner.
            if (sin < -0.9) {
                y -= textPaint.descent();
            } else if (sin > 0.9) {
                y -= textPaint.ascent();
            } else {
                y += textPaint.getTextSize() / 3;
            }
            canvas.drawText(text, x, y, textPaint);
        }
    }

    private static double angle(int corner) {
        // Starting at -90 puts corner 0 at the top. Screen y grows downward, so rising angles go
        // clockwise.
        return Math.toRadians(-90 + 360.0 * corner / CORNERS);
    }

    private static float cornerX(float cx, float r, int corner) {
        return cx + (float) (r * Math.cos(angle(corner)));
    }

    private static float cornerY(float cy, float r, int corner) {
        return cy + (float) (r * Math.sin(angle(corner)));
    }
}
