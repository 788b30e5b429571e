// Stand-in for AMap's AMapException: the result code of a search (1000 is success).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search data could not be read. */
    public static final int CODE_AMAP_DATA_UNREADABLE = 1800;
    /** Nothing matches the query. */
    public static final int CODE_AMAP_NO_RESULT = 1900;

    private final int errorCode;

    public AMapException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
