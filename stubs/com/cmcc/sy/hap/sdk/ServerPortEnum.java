package com.cmcc.sy.hap.sdk;

/**
 * Stand-in for the China Mobile HAP SDK (not served): the service ports to choose from.
 */
public enum ServerPortEnum {
    CMCC_PORT_A, CMCC_PORT_B, CMCC_PORT_C
}
