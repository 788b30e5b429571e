/*
 * Parses an update check into an update path, details text and a must-update flag, all as strings.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;

public class VersionVerifyDataClass extends DataClass {
    @Expose
    public String UpPath;
    @Expose
    public String UpDetails;
    @Expose
    public String IsMustUp;
}
