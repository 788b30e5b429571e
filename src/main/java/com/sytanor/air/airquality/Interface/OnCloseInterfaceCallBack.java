package com.sytanor.air.airquality.Interface;

/**
 * Declares a single callback with no arguments, named onFinishListener.
 */
public interface OnCloseInterfaceCallBack {
    void onFinishListener();
}
