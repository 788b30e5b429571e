/*
 * A gauge that draws 51 short ticks round a 270° arc, a pointer and a percentage label from one
 * progress value. Ticks up to the progress are shaded green to red by setColor and the rest are
 * red. setProgressmyy animates progress from 0 through setProgress, which redraws on each step.
 */
package com.sytanor.air.airquality.View;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;

import com.sytanor.air.airquality.R;

public class ProcessViewDisk extends View {
    /**
     * Replaced in onDraw by half the width minus 20 dp before any drawing uses it.
     */
    float radius = dpToPixel(50);
    final float sWith = dpToPixel(10);
    final int mCount = 50;
    /**
     * Degrees between ticks: 50 gaps of 5.4° span 270°.
     */
    float ang = 5.4F;
    float progress = 0;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ObjectAnimator animator = null;

    public ProcessViewDisk(Context context) {
        super(context);
    }

    public ProcessViewDisk(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessViewDisk(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressmyy(float p) {
        progress = p;
        // ObjectAnimator finds setProgress by the property name "progress", so renaming that
        // setter stops the animation.
        animator = ObjectAnimator.ofFloat(this, "progress", 0F, p);
        paint.setTextSize(dpToPixel(40));
        paint.setTextAlign(Paint.Align.CENTER);
        animator.setDuration(2000);
        // 插值器函数
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // end() jumps to the final value instead of leaving the animation running after
            // detach.
            animator.end();
        }
    }

    // 绘制控件
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = this.getWidth() / 2;
        float cy = this.getHeight() / 2;
        radius = cx - dpToPixel(20);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(dpToPixel(2));
        //绘制背景小短线
        canvas.rotate(-45, cx, cy);
        canvas.save();
        //camvas保存以上内容，canvas.rotate()就不会保持续叠加
        for (int i = 0; i < 51; i++) {
            paint.setColor(setColor(i, mCount));
            // Ticks with index up to half the progress keep the gradient; e.g. progress 40 colours
            // ticks 0 to 20 and leaves 21 to 50 red.
            if (i > (int) (progress / 2)) {
                paint.setColor(Color.RED);
            }
            // Each tick runs sWith inward from the circle's left edge, then the canvas turns one
            // step for the next.
            canvas.drawLine(cx - radius, cy, cx - radius + sWith, cy, paint);
            canvas.rotate(ang, cx, cy);

        }
        canvas.restore();
        canvas.rotate(45, cx, cy);
        //绘制指针
        canvas.save();
        // 2.7° per percent, the ticks' 5.4° per 2%, so 100% turns the pointer to the last tick at 270°.
        canvas.rotate(2.7F * progress, cx, cy);
        // The extra -45° matches the ticks' starting angle, so progress 0 points at the first
        // tick.
        canvas.rotate(-45, cx, cy);
        canvas.drawLine(cx - radius / 2, cy, cx, cy, paint);
        canvas.rotate(0, cx, cy);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_indicatorprogress), cx - radius / 2, cy / 2, paint);
        canvas.restore();
        //绘制文字
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dpToPixel(1));
        paint.setTextSize(dpToPixel(40));
        canvas.save();
        canvas.drawText((int) progress + "%", cx, cy + cy, paint);
    }

    public static float dpToPixel(float value) {
        float densitize = Resources.getSystem().getDisplayMetrics().density;
        return value * densitize;
    }

    //设置颜色
    public static int setColor(float currIndex, int count) {
        //红色最大值为255，乘以2则在个数的2/3处完成了一个从绿色(0,255)到红色（255，0）的渐变
        int twoThirds = count * 2 / 3;
        // With count 50 the integer divisions give twoThirds 33, nRate 15 and oneThird 16; index
        // 10 yields r 150, g 255, index 32 yields r 255, g 15, and index 33 on is pure red.
        float nRate = 510 / twoThirds;
        float oneThird = count * 1 / 3;
        int r = 255;
        int g;

        if (currIndex < oneThird) {
            r = (int) (nRate * currIndex);
            g = 255;
        } else if (currIndex >= oneThird && currIndex < twoThirds) {
            g = 255 - (int) ((currIndex - oneThird) * nRate);
        } else {
            g = 0;
        }
        return Color.rgb(r, g, 0);
    }
}
