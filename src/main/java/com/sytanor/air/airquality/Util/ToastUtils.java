/*
 * Shows a custom view as a toast for a chosen number of milliseconds. All calls share one Toast
 * and one timer. A new call stops the running timer, keeps the toast when the same view is passed
 * again, and starts a new count.
 */
package com.sytanor.air.airquality.Util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义视图的 Toast，可指定显示时长（毫秒）
 */
public class ToastUtils {
    private static Toast mToast;
    private static CountDownTimer mTimer;

    /**
     * 把 view 作为 Toast 显示约 duration 毫秒；同一个 view 再次传入时沿用同一个 Toast，
     * 避免同一个 view 被添加两次
     */
    public static void setToastUtils(Context context, View view, int duration) {
        // Without this cancel, the old timer's onFinish would later cancel the toast that this
        // call is showing.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mToast == null || mToast.getView() != view) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(context.getApplicationContext());
            mToast.setView(view);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        // The timer keeps this local reference, so a later call that replaces mToast does not
        // change which toast this timer shows or cancels.
        final Toast toast = mToast;
        // 每秒重新 show 一次，时间到了取消，这样可以超过 LENGTH_LONG
        mTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }
}
