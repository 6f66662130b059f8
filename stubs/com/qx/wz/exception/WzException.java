package com.qx.wz.exception;

/**
 * Stand-in for the QianXun SDK (not served): the error its factory may throw.
 */
public class WzException extends Exception {
    public WzException(String message) {
        super(message);
    }
}
