package com.sytanor.air.airquality.Interface;

/**
 * Declares two callbacks: one takes a URL string and the other takes no arguments.
 */
public interface JSInteractionInterface {
    //JS方法调这两个方法
    void doSomeThing(String urlString);
    void backAndroid();
}
