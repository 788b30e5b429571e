/*
 * Same dismiss gesture as the parent, but setting mVertical makes it track downward movement and
 * compare it with a third of the height.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;

/**
 * 从上向下滑动关闭：内容跟随手指下移，松开时超过高度的三分之一即回调onFinish，否则复位
 */
public class TopToBottomFinishLayout extends LeftToRightFinishLayout {

    public TopToBottomFinishLayout(Context context) {
        super(context);
        mVertical = true;
    }
}
