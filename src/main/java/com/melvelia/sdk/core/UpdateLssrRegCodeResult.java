/*
 * Carries an error code, an error message and an expiry time, and is the object passed to
 * JNIWrapper.updateOfflineLssrRegCode. As a mutable bean with only the implicit constructor, its
 * code and expiry start at 0 and its message at null.
 */
package com.melvelia.sdk.core;

public final class UpdateLssrRegCodeResult {
    /**
     * 错误码
     */
    private int errorCode;
    /***
     * 错误信息
     */
    private String errorMessage;

    /**
     * 过期时间
     */
    private long expireTime;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // errorMessage is printed without quotes, so a null message shows as the plain text null.
        return "UpdateLssrRegCodeResult{" +
                "errerCode=" + errorCode +
                ", errorMessage=" + errorMessage +
                ",expireTime=" + expireTime +
                '}';
    }
}
