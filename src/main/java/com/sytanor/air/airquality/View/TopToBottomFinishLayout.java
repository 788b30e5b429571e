package com.sytanor.air.airquality.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 从上向下滑动关闭：内容跟随手指下移，松开时超过高度的三分之一即回调onFinish，否则复位
 */
public class TopToBottomFinishLayout extends FrameLayout {

    private int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;
    private OnFinishListener mOnFinishListener;

    public TopToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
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
                float dy = ev.getY() - mDownY;
                // 只拦截向下且以纵向为主的滑动
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)) {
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
                scrollTo(0, -(int) Math.max(0, ev.getY() - mDownY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - mDownY > getHeight() / 3f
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
