package com.sytanor.air.airquality.Interface;

import com.sytanor.air.airquality.DataClass.DataClass;

/**
 * Callback with three outcomes: an error message, a success carrying the response string and a
 * DataClass, and finish.
 */
public interface GetDataFromServerCallBackInterface {
    void error(String msg);
    void success(String ResponseString, DataClass dataclass);
    void finish();

}
