/*
 * A ListView measured at the full height of all its rows, so it does not scroll by itself.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyyListView extends ListView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 fits a MeasureSpec's 30 size bits, and AT_MOST makes ListView sum all row
        // heights up to that cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public MyyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyyListView(Context context) {
        super(context);
    }
}
