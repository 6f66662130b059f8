package com.melvelia.sdk.core;

/**
 * The signed-in account as the SDK reports it; errorCode is non-zero when it could not be read.
 */
public class Account {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
