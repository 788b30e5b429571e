package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 从左向右滑动关闭：内容跟随手指右移，松开时超过宽度的三分之一即回调onFinish，否则复位
 */
public class LeftToRightFinishLayout extends FrameLayout {

    private int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;
    private OnFinishListener mOnFinishListener;

    public LeftToRightFinishLayout(Context context) {
        this(context, null);
    }

    public LeftToRightFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // 只拦截向右且以横向为主的滑动
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(-(int) Math.max(0, ev.getX() - mDownX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (ev.getAction() == MotionEvent.ACTION_UP && ev.getX() - mDownX > getWidth() / 3f
                        && mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                } else {
                    scrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
