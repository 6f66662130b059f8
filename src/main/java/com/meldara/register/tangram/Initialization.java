/*
 * Java enum with one constant, Uninitialized, whose number comes from a local counter rather than
 * the native side, with a lookup from int back to the constant.
 */
package com.meldara.register.tangram;

public enum Initialization {
  Uninitialized;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Uninitialized uses the no-argument constructor, so its value is 0 and swigToEnum(0) hits the
   * index fast path. Any other int, such as 1, fails both checks and throws
   * IllegalArgumentException.
   */
  public static Initialization swigToEnum(int swigValue) {
    Initialization[] swigValues = Initialization.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Initialization swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Initialization.class + " with value " + swigValue);
  }

  private Initialization() {
    this.swigValue = SwigNext.next++;
  }

  private Initialization(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private Initialization(Initialization swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because enum constructors may not touch the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
