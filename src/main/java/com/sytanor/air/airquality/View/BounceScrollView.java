/*
 * A horizontal scroll container with no scroll bar, used around the indicator tabs.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 指示器标签栏外层的横向滚动容器
 */
public class BounceScrollView extends HorizontalScrollView {

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        // Over-scroll is allowed only when the content is wider than the view, so a short row of
        // tabs cannot be pulled.
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }
}
