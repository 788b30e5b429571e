/*
 * Draws an hourly AQI bar chart. onMeasure makes the width one item slot per entry, so the chart
 * grows and scrolls sideways. onDraw parses each entry's aqi, scales its bar against maxAqi, takes
 * the color from BaseTools and writes the hour below the bar. onSizeChanged sends the bar area
 * height and the label area height through the callback so a separate scale column can line up
 * with the bars. setListItems and setITEM_WIDTH request a new layout because they change the
 * width, while setMaxAqi only redraws.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.Util.BaseTools;

import java.util.ArrayList;

/**
 * 逐小时AQI柱状图：每项一根柱，高度按 aqi/maxAqi 缩放，柱下写小时；宽度随项数增长，放在IndexHorizontalScrollView里横向滚动
 */
public class Today24HourView extends View {

    private ArrayList<DayCityAQIInfoDataClass> listItems = new ArrayList<>();
    /**
     * Width of one item slot in dp, turned into pixels by dp() each time it is measured and drawn.
     */
    private int ITEM_WIDTH = 30;
    private int maxAqi = 100;
    private ColumnarGraphView.SetLineHeightCallBack mCallBack;
    private Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDensity;
    // 底部小时文字区高度、顶部留白
    private int mBottomHeight;
    private int mTopHeight;
    /**
     * Bar height last sent to the callback; -1 means nothing has been sent, so the first size
     * change always reports.
     */
    private int mReportedHeight = -1;

    public Today24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mBottomHeight = dp(24);
        mTopHeight = dp(16);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    public void setSetLineHeightCallBack(ColumnarGraphView.SetLineHeightCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 每根柱所占宽度，单位dp
     */
    public void setITEM_WIDTH(int itemWidth) {
        ITEM_WIDTH = itemWidth;
        requestLayout();
    }

    public void setMaxAqi(int maxAqi) {
        this.maxAqi = maxAqi;
        invalidate();
    }

    public void setListItems(ArrayList<DayCityAQIInfoDataClass> listItems) {
        // A null list becomes an empty one, so measure and draw never meet null; the layout
        // request is needed because the width depends on the item count.
        this.listItems = listItems != null ? listItems : new ArrayList<DayCityAQIInfoDataClass>();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example 24 items of 30dp at density 2 give 24 * 60 = 1440 px; resolveSize keeps this
        // within the parent's limits, and the height asks for 200dp.
        int width = Math.max(dp(ITEM_WIDTH) * listItems.size(), getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dp(200), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 把柱区高度和底部文字区高度告诉左侧刻度栏，让刻度和柱对齐
        final int barHeight = h - mTopHeight - mBottomHeight;
        // Reports only when the bar height really changes, so a change of width alone does not
        // repeat the callback; the callback is posted so it runs after the current layout pass
        // instead of inside it.
        if (mCallBack != null && barHeight != mReportedHeight) {
            mReportedHeight = barHeight;
            post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onSetLineHeightCallBack(barHeight, mBottomHeight);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemWidth = dp(ITEM_WIDTH);
        int bottom = getHeight() - mBottomHeight;
        int barHeight = bottom - mTopHeight;
        // 柱太窄时跳过会与前一个重叠的小时文字
        float lastLabelRight = -1;
        for (int i = 0; i < listItems.size(); i++) {
            DayCityAQIInfoDataClass item = listItems.get(i);
            float aqi = 0;
            // A missing or unparseable aqi leaves 0, which draws a bar with no height.
            try {
                aqi = Float.parseFloat(item.aqi);
            } catch (Exception e) {
                // 无数据画成0
            }
            // The bar fills the middle three fifths of its slot, for example a 60 px slot i gives
            // left i*60+12 and right (i+1)*60-12, so the bar is 36 px wide.
            int left = i * itemWidth + itemWidth / 5;
            int right = (i + 1) * itemWidth - itemWidth / 5;
            // An aqi above maxAqi is capped at full height, and max(maxAqi, 1) keeps a zero maxAqi
            // from dividing by zero; with a bar area of 320, maxAqi 100 and aqi 50, the top is 160
            // px above bottom.
            int top = bottom - (int) (barHeight * Math.min(aqi, maxAqi) / Math.max(maxAqi, 1));
            mBarPaint.setColor(BaseTools.getInstance().getDataItemBg(aqi));
            canvas.drawRect(left, top, right, bottom, mBarPaint);
            if (!TextUtils.isEmpty(item.hour)) {
                float half = mTextPaint.measureText(item.hour) / 2;
                float x = (left + right) / 2f;
                // A label is drawn only if its left edge is past the right edge of the last label
                // drawn, so labels that would crowd each other are skipped; the baseline sits at
                // 70% of the label area.
                if (x - half > lastLabelRight) {
                    canvas.drawText(item.hour, x, bottom + mBottomHeight * 0.7f, mTextPaint);
                    lastLabelRight = x + half;
                }
            }
        }
    }
}
