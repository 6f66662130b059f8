package com.cmcc.sy.hap.sdk;

/**
 * Stand-in for the China Mobile HAP SDK (not served): the service's source nodes.
 */
public enum SourceNodeEnum {
    NODE1, NODE2, NODE3, NODE4, NODE5, NODE6, NODE7, NODE8, NODE9, NODE10, NODE11
}
