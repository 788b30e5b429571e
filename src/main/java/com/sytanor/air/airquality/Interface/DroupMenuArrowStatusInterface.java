package com.sytanor.air.airquality.Interface;

/**
 * Callback that reports whether the item at a given position is open.
 */
public interface DroupMenuArrowStatusInterface {
    void arrowStatus(boolean isOpen, int position);
}
