/*
 * Gives each registration outcome a fixed integer code: 1 for success, 0 for wait, and negative
 * values for failures.
 */
package com.meldara.register.model;

public enum RegisterPromptEnum {

    SUCCESS(1), CONNECT_FAIL(-1), WAIT(0), FILE_EXCEPTION(-2), APPLY_FAIL(-3),UNREGISTER(-4),EXPIRE(-5),
    UNKNOWN_ERROR(-10);

    RegisterPromptEnum(int index) {
        this.index = index;
    }

    public int index;

    public int toInt() {
        return this.index;
    }
}
