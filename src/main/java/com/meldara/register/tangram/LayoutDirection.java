/*
 * Three layout directions numbered 0 to 2 in declaration order. swigToEnum maps an integer back
 * and throws for any other value.
 */
package com.meldara.register.tangram;

public enum LayoutDirection {
  LeftToRight,
  RightToLeft,
  LayoutDirectionAuto;

  public final int swigValue() {
    return swigValue;
  }

  public static LayoutDirection swigToEnum(int swigValue) {
    LayoutDirection[] swigValues = LayoutDirection.class.getEnumConstants();
    // swigToEnum(1) returns RightToLeft through the index shortcut. -1 fails the range test,
    // matches nothing in the scan, and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LayoutDirection swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LayoutDirection.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LayoutDirection() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LayoutDirection(int swigValue) {
    this.swigValue = swigValue;
    // Moves the counter past an explicit value so that later no-argument constants do not reuse
    // it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LayoutDirection(LayoutDirection swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * Shared counter read by the no-argument constructor while constants are built.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
