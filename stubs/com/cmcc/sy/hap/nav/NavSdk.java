package com.cmcc.sy.hap.nav;

/**
 * Stand-in for the China Mobile HAP SDK (not served): the base of the SDK's entry class.
 */
public class NavSdk {
    protected NavSdk() {
    }
}
