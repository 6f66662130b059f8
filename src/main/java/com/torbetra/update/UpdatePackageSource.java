package com.torbetra.update;

/**
 * Where the receiver takes an update package from when it boots into it.
 */
public enum UpdatePackageSource {
    Internal(0),
    External(1);

    private final int value;

    private UpdatePackageSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
