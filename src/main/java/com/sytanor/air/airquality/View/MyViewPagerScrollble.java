/*
 * ViewPager subclass that only passes the context and layout attributes on, so swiping and
 * setCurrentItem work as in ViewPager.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 指示器下方的ViewPager，可左右滑动翻页，也可setCurrentItem切换
 */
public class MyViewPagerScrollble extends ViewPager {

    public MyViewPagerScrollble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
