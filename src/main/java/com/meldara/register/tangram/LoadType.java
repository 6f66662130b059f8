/*
 * Maps two load modes to int codes and back. Neither constant has an argument, so each takes the
 * next counter value.
 */
package com.meldara.register.tangram;

public enum LoadType {
    /**
     * No-argument constructor: this constant gets code 0 and the counter moves to 1.
     */
    LoadTypeNeed,
    /**
     * Gets code 1, one past the previous constant.
     */
    LoadTypeForce;
    
    private final int swigValue;

    public static class SwigNext {
        private static int next = 0;

        private SwigNext() {
        }
    }

    /**
     * With codes 0 and 1 matching positions, any valid value is found at its index. Any other
     * value, such as 2 or -1, fails the index check and the scan, then throws
     * IllegalArgumentException.
     */
    public static LoadType swigToEnum(int value) {
        LoadType[] swigValues = (LoadType[]) LoadType.class.getEnumConstants();
        if (value < swigValues.length && value >= 0 && swigValues[value].swigValue == value) {
            return swigValues[value];
        }
        for (LoadType swigEnum : swigValues) {
            if (swigEnum.swigValue == value) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + LoadType.class + " with value " + value);
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private LoadType() {
        this.swigValue = SwigNext.next;
        SwigNext.next = SwigNext.next + 1;
    }

    private LoadType(int value) {
        this.swigValue = value;
        SwigNext.next = value + 1;
    }

    private LoadType(LoadType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }
}
