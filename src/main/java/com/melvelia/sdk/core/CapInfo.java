package com.melvelia.sdk.core;

/**
 * One correction capability of the account; its id is what start and stop take.
 */
public class CapInfo {
    private int capId;

    public int getCapId() {
        return capId;
    }
}
