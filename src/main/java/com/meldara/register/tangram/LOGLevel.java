/*
 * Enumerates four log levels. Their integers come from the SwigNext counter, so INFO through FATAL
 * get 0 to 3 in declaration order. swigToEnum turns such an integer back into a constant.
 */
package com.meldara.register.tangram;

public enum LOGLevel {
  INFO,
  WARNING,
  LERROR,
  FATAL;

  public final int swigValue() {
    return swigValue;
  }

  public static LOGLevel swigToEnum(int swigValue) {
    LOGLevel[] swigValues = LOGLevel.class.getEnumConstants();
    // Fast path when the integer is also the array index, for example 2 gives LERROR directly.
    // Otherwise a linear scan runs, and an unmatched value such as 7 throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LOGLevel swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LOGLevel.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LOGLevel() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LOGLevel(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LOGLevel(LOGLevel swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * The counter lives in a nested class because an enum constructor cannot read the enum's own
     * static fields. It starts at zero before the first constant is built.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
