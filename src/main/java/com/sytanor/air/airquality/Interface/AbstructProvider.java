/*
 * Declares one method that returns a list of unspecified element type.
 */
package com.sytanor.air.airquality.Interface;

import java.util.List;

public interface AbstructProvider {
    public List<?> getList();
}
