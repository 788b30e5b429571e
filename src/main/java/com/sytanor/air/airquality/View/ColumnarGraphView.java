/*
 * Builds a horizontal composite view from an inflated layout that holds a value scale on the left
 * and a scrollable hourly bar chart on the right. Construction hands the chart to its scroll
 * container and registers a callback so the chart can size and offset the vertical line container.
 * Callers then pass hourly records to initHourItems. It derives a scale ceiling from the largest
 * parsed value, writes the full and half labels, picks a bar width from the record count, and
 * gives the ceiling and the list to the chart.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.R;

import java.util.ArrayList;

/**
 * 24小时柱状图
 */
public class ColumnarGraphView extends LinearLayout {
    private View mColumnarGraphView;
    private Context mContext;

    private RelativeLayout rlVerticalLine;
    //指数（空气质量）左半部分
    private TextView tvFullValue;
    private TextView tvHalfFullValue;
    //指数（空气质量）右半部分柱状
    private Today24HourView today24HourView;
    private IndexHorizontalScrollView indexHorizontalScrollView;
    private Paint linePaint;

    public ColumnarGraphView(Context context) {
        super(context);
        initView(context);
    }

    public ColumnarGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColumnarGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#CD00CD"));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        //让子元素水平排列
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflated without a parent, so the root joins this view only through the addView call at
        // the end of this method.
        mColumnarGraphView = LayoutInflater.from(mContext).inflate(R.layout.view_columnargraph, null);
        rlVerticalLine = (RelativeLayout) mColumnarGraphView.findViewById(R.id.rlVerticalLine);
        tvFullValue = (TextView) mColumnarGraphView.findViewById(R.id.tvFullValue);
        tvHalfFullValue = (TextView) mColumnarGraphView.findViewById(R.id.tvHalfFullValue);
        indexHorizontalScrollView = (IndexHorizontalScrollView) mColumnarGraphView
                .findViewById(R.id.indexHorizontalScrollView);
        today24HourView = (Today24HourView) mColumnarGraphView.findViewById(R.id.today24HourView);
        today24HourView.setSetLineHeightCallBack(new SetLineHeightCallBack() {
            @Override
            public void onSetLineHeightCallBack(int height, int bottom) {
                // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so
                // this cast expects rlVerticalLine's parent to supply that type.
                LayoutParams l = (LayoutParams) rlVerticalLine.getLayoutParams();
                l.height = height;
                l.setMargins(0, 0, 0, bottom);
                rlVerticalLine.setLayoutParams(l);
            }
        });
        // Gives the scroll container a reference to the chart it holds.
        indexHorizontalScrollView.setToday24HourView(today24HourView);
        addView(mColumnarGraphView);
    }

    //初始化24小时小时数据显示
    public void initHourItems(ArrayList<DayCityAQIInfoDataClass> listItems) {
        // A null or empty list changes nothing, so the labels and the chart keep whatever they
        // showed before.
        if (listItems != null && listItems.size() > 0) {
            float maxValue = 0.0f;
            for (int i = 0; i < listItems.size(); i++) {
                float value = 0.0f;
                try {
                    // An unparseable aqi leaves value at 0, so a bad entry never raises the
                    // maximum.
                    value = Float.parseFloat(listItems.get(i).aqi);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (value > maxValue) {
                    maxValue = value;
                }
            }
            // 刻度上限：默认100，有数据时为最大值加100
            float fullValue = 100.0f;
            // For example, a maximum of 156 gives ratio 1.56 and a ceiling of 256. A maximum of 0
            // keeps the ceiling at 100.
            float ratio = maxValue / 100.0f;
            if (ratio > 0.0f) {
                fullValue = 100.0f * (ratio + 1.0f);
            }
            if (fullValue > 0) {
                // Float concatenation keeps the decimal, so the labels read "256.0" and "128.0".
                tvFullValue.setText(fullValue + "");
                tvHalfFullValue.setText((fullValue / 2.0f) + "");
            }

            if (listItems != null) {
                // More than 24 records gives width 20, 13 to 24 gives 30, and 12 or fewer gives
                // 40, so bars narrow as the count grows.
                if (listItems.size() > 24) {
                    today24HourView.setITEM_WIDTH(20);
                } else  if (listItems.size() > 12) {
                    today24HourView.setITEM_WIDTH(30);
                } else {
                    today24HourView.setITEM_WIDTH(40);
                }
            }
            // The ceiling is rounded to an int for the chart, for example 256.0 becomes 256.
            today24HourView.setMaxAqi(Math.round(fullValue));
            today24HourView.setListItems(listItems);
        }
    }

    /**
     * Implemented in initView, where the chart reports the height and bottom margin to apply to
     * the vertical line container.
     */
    public interface SetLineHeightCallBack {
        void onSetLineHeightCallBack(int height, int bottom);
    }
}
