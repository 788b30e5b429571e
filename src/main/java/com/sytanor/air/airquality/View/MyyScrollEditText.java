/*
 * An EditText that keeps vertical drags for itself whenever its text is taller than its box, by
 * asking its parent not to intercept touches until the finger lifts; when nothing overflows,
 * touches go straight to EditText's normal handling.
 */
package com.sytanor.air.airquality.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MyyScrollEditText extends EditText {
    private MyyScrollEditText self = this;

    public MyyScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyyScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyyScrollEditText(Context context) {
        super(context);
    }

    /**
     * 判断当前的edittext是否能滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area leaves nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when scrolled down at all or not yet at the bottom; e.g. content 500 px and visible
        // 300 px give 200, so scrollY 0 passes via 0 < 199.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果当前edittext可以滚动，则对事件做request处理
        if (MyyScrollEditText.this.canVerticalScroll(self)) {
            // Stops enclosing scroll containers from taking the drag, so the text scrolls instead.
            self.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On lift, interception is handed back so the parent can scroll on later gestures.
                self.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                event.getAction();
            }
        }
        return super.onTouchEvent(event);
    }
}
