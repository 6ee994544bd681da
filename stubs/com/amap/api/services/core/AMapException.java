// Stand-in for AMap search's AMapException (com.amap.api.services): a search that could not run, with its
// error code (see Places.NO_DATA).
package com.amap.api.services.core;

public class AMapException extends Exception {

    private final int errorCode;

    public AMapException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
