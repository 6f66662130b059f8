package com.cmcc.sy.hap.sdk;

/**
 * Stand-in for the China Mobile HAP SDK (not served): log levels.
 */
public enum SdkLogType {
    DEBUG, INFO, WARNING, ERROR
}
