// Stand-in for AMap's AMapLocation: a device fix with its geocoded place, or a non-zero error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The app may not read the device location. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device has no location fix. */
    public static final int ERROR_CODE_FAILURE_NOFIX = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String district = "";
    private String street = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setPlace(String city, String district, String street) {
        this.city = city != null ? city : "";
        this.district = district != null ? district : "";
        this.street = street != null ? street : "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
