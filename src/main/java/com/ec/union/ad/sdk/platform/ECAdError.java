package com.ec.union.ad.sdk.platform;

/**
 * An error reported by the ad SDK or a platform: a code (-1 when none is given) and a message.
 */
public class ECAdError {
    private final int errorCode;
    private final String errorMsg;

    public ECAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ECAdError(String errorMsg) {
        this(-1, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
