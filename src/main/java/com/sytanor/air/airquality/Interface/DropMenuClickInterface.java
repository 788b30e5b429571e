package com.sytanor.air.airquality.Interface;

/**
 * Callback that reports a click by its child position and group position.
 */
public interface DropMenuClickInterface {
    void dropMenuItemClick(int childPosition, int groupPosition);
}
