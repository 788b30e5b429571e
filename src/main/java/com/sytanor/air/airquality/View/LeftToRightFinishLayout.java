/*
 * Lets the user drag the content away along one direction to dismiss it. onInterceptTouchEvent
 * records the down point and takes over the gesture only once it is a clear drag in the dismiss
 * direction. onTouchEvent then scrolls the content with the finger and, on release, either calls
 * the listener or snaps the content back. mVertical, which the subclass sets, switches every step
 * from the x axis to the y axis, and both methods share the recorded down point.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 从左向右滑动关闭：内容跟随手指右移，松开时超过宽度的三分之一即回调onFinish，否则复位
 * （TopToBottomFinishLayout 同样处理从上向下的滑动）
 */
public class LeftToRightFinishLayout extends FrameLayout {

    private int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;
    // 为true时沿纵向（从上向下）关闭
    boolean mVertical;
    private OnFinishListener mOnFinishListener;

    public LeftToRightFinishLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    // 沿关闭方向的位移
    private float along(MotionEvent ev) {
        // Positive when the finger has moved right (or down when vertical); a move the other way
        // is negative and never counts toward a dismiss.
        return mVertical ? ev.getY() - mDownY : ev.getX() - mDownX;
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
                float d = along(ev);
                // 只拦截沿关闭方向且以该方向为主的滑动
                if (d > mTouchSlop && d > Math.abs(mVertical ? ev.getX() - mDownX : ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
        }
        // Once this is true, the rest of the gesture comes to onTouchEvent instead of the
        // children.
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
                // A negative scroll moves the content toward the dismiss direction; the clamp at 0
                // keeps it from being dragged past its resting place the other way.
                int offset = -(int) Math.max(0, along(ev));
                scrollTo(mVertical ? 0 : offset, mVertical ? offset : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Dismiss only on ACTION_UP and only past a third of the size, for example more
                // than 300 px on a 900 px wide view; a cancel, a shorter drag or a missing
                // listener scrolls the content back instead.
                if (ev.getAction() == MotionEvent.ACTION_UP && along(ev) > (mVertical ? getHeight() : getWidth()) / 3f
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
