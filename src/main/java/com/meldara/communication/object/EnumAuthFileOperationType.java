/*
 * Two operation kinds, get and set, carrying the int values 0 and 1.
 */
package com.meldara.communication.object;

public enum EnumAuthFileOperationType {
    GetInfo(0), SetInfo(1);
    public int value;

    EnumAuthFileOperationType(int value) {
        this.value = value;
    }
}
