/*
 * Three clip modes. Each is built with no argument, so the static SwigNext counter gives them
 * codes 0, 1 and 2 in declaration order. swigToEnum maps a code back to its constant.
 */
package com.meldara.register.tangram;

public enum ClipOperation {
  NoClip,
  ReplaceClip,
  IntersectClip;

  public final int swigValue() {
    return swigValue;
  }

  public static ClipOperation swigToEnum(int swigValue) {
    ClipOperation[] swigValues = ClipOperation.class.getEnumConstants();
    // Checks the ordinal slot first: code 2 hits IntersectClip directly, while a code such as -1
    // falls through the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ClipOperation swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ClipOperation.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ClipOperation() {
    // Post-increment: the constant takes the current counter value, then the counter advances for
    // the next constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ClipOperation(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ClipOperation(ClipOperation swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next=0;

    private SwigNext() {}
  }
}
