/*
 * Callback that receives two strings, named as a start time and an end time.
 */
package com.sytanor.air.airquality.Interface;

public interface DropMenuBtOkInterface {
    void dropMenuItemClick(String StartTimeMy, String EndTimeMy);
}
