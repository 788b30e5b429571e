// Stand-in for AMap's DistrictResult: the districts found, and the result code as an AMapException.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;
    private final AMapException exception;

    DistrictResult(ArrayList<DistrictItem> district, AMapException exception) {
        this.district = district;
        this.exception = exception;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    /** Always set: code 1000 on success, another code when nothing was found or the data failed. */
    public AMapException getAMapException() {
        return exception;
    }
}
