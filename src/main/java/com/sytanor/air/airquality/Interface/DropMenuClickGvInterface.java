package com.sytanor.air.airquality.Interface;

/**
 * Callback that reports a clicked item as a title string and a position.
 */
public interface DropMenuClickGvInterface {
    void dropMenuItemClick(String title, int position);
}
